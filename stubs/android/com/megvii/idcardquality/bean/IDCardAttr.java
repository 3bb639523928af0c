// Stand-in for the Megvii ID-card quality SDK: IDCardAttr, here only its IDCardSide enum.
package com.megvii.idcardquality.bean;

public class IDCardAttr {
    public enum IDCardSide { IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK }
}
