/*
 * Edits one text field of the user. The caller passes title, flag and content extras, and the
 * field opens showing content. Submit posts flag and the edited text to the updateBaseInfo action.
 * On success, httpEnd copies the text into the matching currentUser setter, writes that column to
 * the local database and closes the screen; unchanged text closes the screen without a request.
 */
package com.jalvotia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.cmd.CmdHelper;
import com.jalvotia.utils.cmd.MyEMCallBack;
import com.jalvotia.utils.cmd.UserCmd;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.HttpHandler;

/**
 *         修改字段文本activity
 */
@ContentView(R.layout.activity_modify_text)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class ModifyTextActivity extends BaseActivity {
    @ViewInject(R.id.modify_edit)
    private EditText edit;
    private String title;
    /**
     * Field name sent as the field parameter and reused as the database column in httpEnd.
     */
    private String flag;
    private HttpUtils httpUtils;
    private HttpHandler httpHand;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	ViewUtils.inject(this);
	inject();

	title = getIntent().getStringExtra("title");
	flag = getIntent().getStringExtra("flag");
	content = getIntent().getStringExtra("content");
	if (title == null) {
	    finish();
	}
	init();
    }

    private void init() {
	edit.setText(content);
	baseUtils.getCommontitle().setText(title);
	httpHand = new HttpHandler(this);
	httpUtils = new HttpUtils(this);
    }

    /**
     * 提交
     */
    @OnClick(R.id.submit_btn)
    private void submit(View view) {
	String temp = edit.getText().toString();
	// Unchanged text closes the screen without a request; a null content never equals the text, so
	// any submit then posts.
	if (temp.equals(content)) {
	    finish();
	} else {
	    httpHand.show(new HttpBack() {

		@Override
		public void timeOver() {
		    toast("请求超时");
		}

		@Override
		public void httpRequest() {
		    httpUtils.addParam(new ParamPackage(
			    "id", currentUser.getId()));
		    httpUtils.addParam(new ParamPackage(
			    "accountName", currentUser.getAccountName()));
		    httpUtils.addParam(new ParamPackage(
			    "password", currentUser.getPassword()));
		    httpUtils.addParam(new ParamPackage("field",
			    flag));
		    httpUtils.addParam(new ParamPackage("value",
			    edit.getText().toString()));
		    String temp = httpUtils.getResult(
			    "thinkphp", "updateBaseInfo");
		    MyHttp.validateResult(temp);

		}

		@Override
		public void httpEnd() {
		    // Success is decided from httpUtils.getResponseResult(), not from the validateResult
		    // call in httpRequest.
		    if (MyHttp
			    .validateResult(httpUtils.getResponseResult())) {
			// Only occupation, school, nickname and sign update currentUser here; a nickname
			// change is also broadcast as a UserCmd carrying the current photo.
			if (flag.equals("occupation")) {
			    currentUser.setOccupation(edit.getText()
				    .toString());
			} else if (flag.equals("school")) {
			    currentUser.setSchool(edit.getText().toString());
			} else if (flag.equals("nickname")) {
			    currentUser.setNickname(edit.getText().toString());
			    UserCmd userCmd = new UserCmd(currentUser.getId(),
				    edit.getText().toString(),
				    currentUser.getPhoto());
			    CmdHelper.sendCmd(userCmd, new MyEMCallBack());
			} else if (flag.equals("sign")) {
			    currentUser.setSign(edit.getText().toString());
			}
			try {
			    // The screen closes only after the local save succeeds; on DbException it stays
			    // open and the success toast is skipped.
			    commonDb.dbUtils.update(currentUser, flag);
			    finish();
			} catch (DbException e) {
			    toast("本地保存失败");
			    e.printStackTrace();
			    return;
			}
			toast("修改成功");

		    } else {
			toast("网络不给力,请重试");
		    }
		}
	    }, "正在保存");
	}
    }

}
