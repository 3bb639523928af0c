// Stand-in for the Megvii liveness sample's LivenessResultModel: the "result" extra of a liveness
// run (result code, message, saved image names). The LivenessActivity stand-in never makes one.
package com.megvii.livenesslib.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LivenessResultModel implements Parcelable {
    private final int resultcode;
    private final String result;
    private final List<String> imgs;

    private LivenessResultModel(Parcel in) {
        resultcode = in.readInt();
        result = in.readString();
        imgs = new ArrayList<>();
        in.readStringList(imgs);
    }

    public int getResultcode() {
        return resultcode;
    }

    public String getResult() {
        return result;
    }

    public List<String> getImgs() {
        return imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultcode);
        dest.writeString(result);
        dest.writeStringList(imgs);
    }

    public static final Creator<LivenessResultModel> CREATOR = new Creator<LivenessResultModel>() {
        @Override
        public LivenessResultModel createFromParcel(Parcel in) {
            return new LivenessResultModel(in);
        }

        @Override
        public LivenessResultModel[] newArray(int size) {
            return new LivenessResultModel[size];
        }
    };
}
