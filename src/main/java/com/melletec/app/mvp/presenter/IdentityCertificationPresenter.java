/*
 * Sends identity data in two network steps. upload posts the local image files as multipart parts
 * and passes the server's prefix-to-path map to a callback. The callback either builds the OCR
 * body or builds the certification body, falling back to stored paths. upload's onNext is what
 * starts the second request, so its subscription is added while the upload's is still live.
 * Results reach the view through a boolean: true for a server message, false for an exception
 * string.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.CUserFaceModel;
import com.melletec.app.model.FaceOcrResultModel;
import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.UpLoadPictureResultModel;
import com.melletec.app.model.UserFaceModel;
import com.melletec.app.model.api.ApiFaceOcrModel;
import com.melletec.app.model.api.ApiIdentityCertificationModel;
import com.melletec.app.mvp.view.FaceOcrView;
import com.melletec.app.utils.RxTransformers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Identity certification. Local images are uploaded first; the server answers each file's name
 * prefix (the part before "__", e.g. "imageIdCardFace") with its stored path. showMessage opens
 * the dialog, showLoading closes it and hideLoading reports success.
 */
public class IdentityCertificationPresenter extends BasePresenter<FaceOcrView> {

	/**
	 * A prefix missing from the reply leaves its field null; with an empty list the upload is
	 * skipped and all three fields are null.
	 */
	public void submitFaceOcrImages(List<String> localPaths) {
		upload(localPaths, paths -> {
			ApiFaceOcrModel model = new ApiFaceOcrModel();
			ApiFaceOcrModel.UserfaceBean userface = new ApiFaceOcrModel.UserfaceBean();
			userface.setIdcard_face(paths.get("imageIdCardFace"));
			userface.setFace_photo(paths.get("imageIdCardFacePhoto"));
			userface.setIdcard_icon(paths.get("imageIdCardIcon"));
			model.setUserface(userface);
			submitFaceOcr(model);
		});
	}

	/**
	 * The reply's data.list holds the recognized userface. A non-200 code shows the server
	 * message, and a thrown error shows its toString.
	 */
	public void submitFaceOcr(ApiFaceOcrModel model) {
		getView().showMessage("数据提交中...");
		addSubscription(RxTransformers.handleAndTransform(apiService.createFaceOcr(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				// onCompleted does not follow onError, so the dialog has to be closed here too.
				getView().showLoading();
				getView().showError(false, e.toString());
			}

			@Override
			public void onNext(Object o) {
				FaceOcrResultModel result = (FaceOcrResultModel) o;
				if (result.getResultCode() == 200) {
					getView().showOcrResult(result.getData().getList().getUserface());
				} else {
					getView().showError(true, result.getMsg());
				}
			}
		}));
	}

	/**
	 * images: liveness images, then the card images. Paths the upload does not answer keep the
	 * ones the server already holds in userFace.
	 */
	public void submitCertification(final String name, final String idCard, List<String> images,
									final String delta, final CUserFaceModel userFace, final String faceId) {
		// images may be empty; the callback then gets an empty map and every path comes from
		// userFace.
		upload(images, paths -> {
			UserFaceModel face = new UserFaceModel();
			face.setIdcard_name(name);
			face.setIdcard_no(idCard);
			face.setDelta(delta);
			// A null faceId keeps the face id the server already holds.
			face.setFace_id(faceId != null ? faceId : userFace.getFace_id());
			// userFace is dereferenced on each of these lines whatever the map holds, so it must
			// not be null. For example, a reply without imageBestData keeps userFace's face_best.
			face.setFace_best(orElse(paths.get("imageBestData"), userFace.getFace_best()));
			face.setFace_photo(orElse(paths.get("imageIdCardFacePhoto"), userFace.getFace_photo()));
			face.setIdcard_face(orElse(paths.get("imageIdCardFace"), userFace.getIdcard_face()));
			face.setIdcard_icon(orElse(paths.get("imageIdCardIcon"), userFace.getIdcard_icon()));
			ApiIdentityCertificationModel model = new ApiIdentityCertificationModel();
			model.setUserface(face);
			// The upload's onCompleted leaves its dialog open, so it is closed only by this
			// request's onCompleted or onError.
			getView().showMessage("数据提交中...");
			addSubscription(RxTransformers.handleAndTransform(apiService.editFaceCertification(model)).subscribe(new Subscriber() {
				@Override
				public void onCompleted() {
					getView().showLoading();
				}

				@Override
				public void onError(Throwable e) {
					getView().showLoading();
					getView().showVerifyResult(false, e.toString());
				}

				@Override
				public void onNext(Object o) {
					HttpResultModel result = (HttpResultModel) o;
					if (result.getResultCode() == 200) {
						getView().hideLoading();
					} else {
						getView().showVerifyResult(true, result.getMsg());
					}
				}
			}));
		});
	}

	/**
	 * Null and empty both count as absent: orElse("", "a") gives "a", and orElse("b", "a") gives
	 * "b".
	 */
	private static String orElse(String value, String other) {
		return value == null || value.isEmpty() ? other : value;
	}

	/**
	 * Uploads the files, each as the part named by its prefix, and hands the stored paths on.
	 */
	private void upload(List<String> localPaths, final Action1<Map<String, String>> next) {
		// The callback runs at once, on the caller's thread, and no dialog is shown.
		if (localPaths.isEmpty()) { // nothing new: the stored paths serve
			next.call(new HashMap<String, String>());
			return;
		}
		Map<String, RequestBody> parts = new HashMap<>();
		for (String path : localPaths) {
			File file = new File(path);
			// "imageIdCardFace__123.jpg" gives the prefix "imageIdCardFace"; a name without "__"
			// becomes its own prefix.
			String prefix = file.getName().split("__")[0];
			// The key closes the part name's quote and adds the filename, so the part is named by
			// the prefix and still carries the file name. Equal file names give equal keys, and
			// the later file replaces the earlier. Every part is sent as image/jpeg.
			parts.put(prefix + "\"; filename=\"" + file.getName(),
					RequestBody.create(MediaType.parse("image/jpeg"), file));
		}
		getView().showMessage("图片上传中...");
		// onCompleted does nothing, so the dialog stays open for the follow-up request.
		addSubscription(RxTransformers.handleAndTransform(apiService.uploadPictures(parts)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showError(false, e.toString());
			}

			@Override
			public void onNext(Object o) {
				UpLoadPictureResultModel result = (UpLoadPictureResultModel) o;
				if (result.getResultCode() == 200) {
					next.call(result.getData().getList());
				} else {
					// The follow-up never runs here, so the dialog is closed before the error is
					// shown.
					getView().showLoading();
					getView().showError(true, result.getMsg());
				}
			}
		}));
	}
}
