/*
 * Keeps the file paths gathered during an identity check in three string lists plus a delta
 * string, and picks single files out of them by file-name prefix. onCreate must run first, because
 * it either creates empty lists or restores them from a Bundle, and every save method and lookup
 * assumes the lists exist. onSaveInstanceState writes the three lists back under the same keys so
 * they survive recreation of the host, while delta is not put into the Bundle.
 */
package com.melletec.app.model;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdentityCertificationCollection {
	private String       delta;
	private List<String> livenessImages;
	private List<String> idcardFaceImages;
	private List<String> idcardIconImages;

	/**
	 * Keys shared by onCreate and onSaveInstanceState; each list is restored only if both sides
	 * use the same key.
	 */
	private static final String EXTRA_STATE_LIVENESS = "extra_state_liveness";
	private static final String EXTRA_STATE_IDCARDFACE = "extra_state_idcardface";
	private static final String EXTRA_STATE_IDCARDICON = "extra_state_idcardicon";


	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			livenessImages = new ArrayList<>();
			idcardFaceImages = new ArrayList<>();
			idcardIconImages = new ArrayList<>();
		} else {
			livenessImages = savedInstanceState.getStringArrayList(EXTRA_STATE_LIVENESS);
			idcardFaceImages = savedInstanceState.getStringArrayList(EXTRA_STATE_IDCARDFACE);
			idcardIconImages = savedInstanceState.getStringArrayList(EXTRA_STATE_IDCARDICON);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		// These casts hold because onCreate only ever assigns ArrayList instances, either new ones
		// or those returned by getStringArrayList.
		outState.putStringArrayList(EXTRA_STATE_LIVENESS, (ArrayList<String>) livenessImages);
		outState.putStringArrayList(EXTRA_STATE_IDCARDFACE, (ArrayList<String>) idcardFaceImages);
		outState.putStringArrayList(EXTRA_STATE_IDCARDICON, (ArrayList<String>) idcardIconImages);
	}

	public void saveDelta(String delta){
		this.delta = delta;
	}

	/**
	 * Clears and refills the existing list instead of replacing it, so a list already obtained
	 * from getLivenessImages sees the new paths.
	 */
	public void saveLivenessImages(List<String> livenessImages){
		this.livenessImages.clear();
		this.livenessImages.addAll(livenessImages);
	}

	public void saveIdCardFaceImages(List<String> idcardFaceImages){
		this.idcardFaceImages.clear();
		this.idcardFaceImages.addAll(idcardFaceImages);
	}

	public void saveIdCardIconImages(List<String> idcardIconImages){
		this.idcardIconImages.clear();
		this.idcardIconImages.addAll(idcardIconImages);
	}

	public List<String> getIdcardFaceImages() {
		return idcardFaceImages;
	}

	public List<String> getIdcardIconImages(){
		return idcardIconImages;
	}

	public List<String> getLivenessImages() {
		return livenessImages;
	}

	public String getDelta() {
		return delta;
	}

	/**
	 * Returns the first liveness path whose file name, taken up to the first "__", is exactly
	 * "imageBestData", or null if none matches; "/x/imageBestData__2.jpg" matches, while
	 * "imageBestData.jpg" has no "__", so split[0] is the whole name and it does not.
	 */
	public File getBestFacePhoto(){
		File file=null;
		for (int i = 0; i < livenessImages.size(); i++) {
			String name = new File(livenessImages.get(i)).getName();
			String[] split = name.split("__");
			if (TextUtils.equals(split[0], "imageBestData")) {
				file=new File(livenessImages.get(i));
				break;
			}
		}
		return file;
	}

	public File getIdCardFacePhoto(){
		File file=null;
		for (int i = 0; i < idcardFaceImages.size(); i++) {
			String name = new File(idcardFaceImages.get(i)).getName();
			String[] split = name.split("__");
			if (TextUtils.equals(split[0], "imageIdCardFacePhoto")) {
				file=new File(idcardFaceImages.get(i));
				break;
			}
		}
		return file;
	}

	/**
	 * Matching is by exact equality of the prefix, so a name starting "imageIdCardFacePhoto__" is
	 * found by getIdCardFacePhoto but not here, even though both scan the same list.
	 */
	public File getIdCardFace(){
		File file=null;
		for (int i = 0; i < idcardFaceImages.size(); i++) {
			String name = new File(idcardFaceImages.get(i)).getName();
			String[] split = name.split("__");
			if (TextUtils.equals(split[0], "imageIdCardFace")) {
				file=new File(idcardFaceImages.get(i));
				break;
			}
		}
		return file;
	}

	public File getIdCardIcon(){
		File file=null;
		for (int i = 0; i < idcardIconImages.size(); i++) {
			String name = new File(idcardIconImages.get(i)).getName();
			String[] split = name.split("__");
			if (TextUtils.equals(split[0], "imageIdCardIcon")) {
				file=new File(idcardIconImages.get(i));
				break;
			}
		}
		return file;
	}
}
