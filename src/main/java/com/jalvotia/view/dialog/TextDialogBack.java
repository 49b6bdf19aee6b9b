package com.jalvotia.view.dialog;

//文本选择弹框回调
public interface TextDialogBack {
  //点击的选项下标
  public void click(int index);
}
