/*
 * Screen for editing an existing family member or adding a new one, chosen by the "flag" intent
 * extra: "1" edits, "2" adds, and "3" blocks birthday, height and icon changes. initData reads the
 * member from the serialized map extra and fills the views. saveUserInfo checks the nickname,
 * birthday and height, rejects duplicate names and asks before saving a duplicate sex/year/height
 * profile. It then calls updateUser or saveNormalUser and finishes. A new icon is picked from the
 * album or camera, cropped, and kept in mBitmap until save, while isContSysUserInfo blocks a
 * second save from starting while one is in progress.
 */
package com.huawei.ch18.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvavex.btlibrary.ble.bean.CustomBean;
import com.belvavex.btlibrary.util.ULog;
import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.ApplicationHelper;
import com.huawei.ch18.R;
import com.huawei.ch18.model.Birthday;
import com.huawei.ch18.model.UserInfo;
import com.huawei.ch18.model.UserInfoMap;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.sqlite.ProviderUserDao;
import com.huawei.ch18.sqlite.ProviderUserOpenHelper;
import com.huawei.ch18.util.PopupWindowUtil;
import com.huawei.ch18.util.UtilsBitmap;
import com.huawei.ch18.util.UtilsData;
import com.huawei.ch18.util.UtilsPackage;
import com.huawei.ch18.util.UtilsText;
import com.huawei.ch18.util.UtilsUser;
import com.huawei.ch18.view.MyCustomDialog;
import com.huawei.ch18.view.MyDialogError;
import com.huawei.ch18.view.MyDialogUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the hooks of BaseFragmentActivity (layout id, view lookup, data load, event binding) and
 * handles picker and crop results itself.
 */
public class ActivityUserInfo extends BaseFragmentActivity {

	private CircleImageView mUserInfoIcon;
	private RelativeLayout mNike_rl;
	private RelativeLayout mSex_rl;
	private RelativeLayout mBirthday_rl;
	private RelativeLayout mHeight_rl;
	private TextView tvNike_help;
	private EditText mNike_tv;
	private TextView mBirthday_tv;

	private TextView mHeight_tv;
	private TextView mUserInfo_delete_tv;
	private TextView unitHeight; // 身高单位

	private TextView userInfo_age_ts; // 年龄提示

	// 以下是弹出日期备用
	private String userBirthday;
	/**
	 * Starting value for the birthday picker; replaced by the member's birthday in edit mode and
	 * by each confirmed pick.
	 */
	private String normalBirthday = UtilsUser.getNormalBirthday();
	/**
	 * Starting value for the height picker; replaced by the member's height in edit mode and by
	 * each confirmed pick.
	 */
	private String normalHeight = UtilsUser.getNormalHeight();
	private Birthday preBirthday; // 记录上次点击生日
	private int userAge;
	private ImageView iv_userInfo_yiny; // 生日阴影
	/**
	 * Cropped photo from the last PHOTO_CLIP result; stays null until one arrives, and both save
	 * paths pass it as the icon.
	 */
	private Bitmap mBitmap = null;
	private ToggleButton mUserInfoSex_tog;
	private TextView tv_userInfo_sex_ts; // 性别提示
	private LinearLayout ll_userInfo_sex_ts; // 性别隐藏布局
	private ImageView iv_userInfo_age_ts; // 年龄提示符


	// 以下是来自数据库的
	private int userSex;
	/**
	 * Values below come from the "fimalyBundle" map in initData; userHuid is read by the
	 * edit-blocking checks but is not set anywhere in this class.
	 */
	private int userUid;
	private String userHuid;
	private String nikeName;
	private int userHeight;
	private Bitmap userIcon;
	// 获取上个界面的数据
	private String mFlags;// =1时是修改亲友=2时是添加亲友=3添加华为用户
	/**
	 * Kept in step with the sex toggle by its change listener, and passed to the duplicate-profile
	 * check in saveUserInfo.
	 */
	private int mUserSex = 0; // 添加普通用户时拿到的性别  =0男；=1女

	
	private RelativeLayout rl_titlehelp_left;// 标题左
	private ImageView iv_titlehelp_left;// 标题左的内容
	private TextView tv_titlehelp_title;// 标题中间内容
	private LinearLayout rl_titlehelp_right;// 标题右
	private TextView tv_titlehelp_right;// 标题右的内容
	private boolean isNike_visi = true;// 请输入昵称
	/**
	 * Database helper passed to every ProviderUserDao duplicate check in saveUserInfo.
	 */
	private ProviderUserOpenHelper mHelper;// 判断重名或相同信息

	private static final int SELECT_PICTURE = 0; // 相册
	private static final int PHOTO_REQUEST = 1; // 从相册中选择
	private static final int CAMERA_REQUEST = 2; // 拍照
	private static final int PHOTO_CLIP = 3; // 结果

	private static final String TAG = "ActivityUserInfo";

	/**
	 * Written on each nickname tap but not read anywhere else in this class.
	 */
	private int indexEditText; // 记录光标的位置

	/**
	 * Set true when a save starts; every failed check, cancel or dialog dismissal sets it back to
	 * false, so a double tap runs saveUserInfo only once.
	 */
	private boolean isContSysUserInfo = false; // 点击保存的时候动作控制
	/**
	 * Instance DAO used by saveNormalUser; the other database calls here go through static
	 * ProviderUserDao methods.
	 */
	private ProviderUserDao userDao;
	

	@Override
	protected int initLayout() {
		return R.layout.view_user_info;
	}

	@Override
	protected void initView() {
		mUserInfoIcon = (CircleImageView) findViewById(R.id.userInfo_icon);
		mNike_rl = (RelativeLayout) findViewById(R.id.userInfo_nike_rl);
		mSex_rl = (RelativeLayout) findViewById(R.id.userInfo_sex_rl);
		mBirthday_rl = (RelativeLayout) findViewById(R.id.userInfo_birthday_rl);
		mHeight_rl = (RelativeLayout) findViewById(R.id.userInfo_height_rl);
		tvNike_help = (TextView) findViewById(R.id.tv_userInfo_nike_help);
		mNike_tv = (EditText) findViewById(R.id.userInfo_nike_tv);
		mBirthday_tv = (TextView) findViewById(R.id.userInfo_birthday_tv);
		mHeight_tv = (TextView) findViewById(R.id.userInfo_height_tv);
		mUserInfo_delete_tv = (TextView) findViewById(R.id.userInfo_delete_tv);
		unitHeight = (TextView) findViewById(R.id.userInfo_height_unit_tv);
		userInfo_age_ts = (TextView) findViewById(R.id.userInfo_age_ts);
		iv_userInfo_age_ts = (ImageView) findViewById(R.id.iv_userInfo_age_ts);
		tv_userInfo_sex_ts = (TextView) findViewById(R.id.tv_userInfo_sex_ts);
		ll_userInfo_sex_ts = (LinearLayout) findViewById(R.id.ll_userInfo_sex_ts);
		mUserInfoSex_tog = (ToggleButton) findViewById(R.id.userInfoSex_tog);
		iv_userInfo_yiny = (ImageView) findViewById(R.id.iv_userInfo_yiny);

		// 以下为控制部分
		rl_titlehelp_left = (RelativeLayout) findViewById(R.id.rl_titlehelp_left);
		iv_titlehelp_left = (ImageView) findViewById(R.id.iv_titlehelp_left);
		tv_titlehelp_title = (TextView) findViewById(R.id.tv_titlehelp_title);
		rl_titlehelp_right = (LinearLayout) findViewById(R.id.rl_titlehelp_right);
		tv_titlehelp_right = (TextView) findViewById(R.id.tv_titlehelp_right);

		// 暂时来说控制昵称
		mNike_tv.setCursorVisible(false);
	}

	@Override
	protected void initData() {
		userDao = new ProviderUserDao();
		// 改箭头方向
		iv_titlehelp_left.setBackgroundResource(R.drawable.view_left);
		mHelper = ProviderUserOpenHelper.getHelper();
		Intent intent = getIntent();
		// Expected values are "1" (edit), "2" (add) or "3"; a null flag leaves the views unset and
		// disables the edit branches below.
		mFlags = intent.getStringExtra("flag");
		ULog.i(TAG, "用户操作标记 mFlags=" + mFlags);

		// getExtras() must not be null here, because the cast runs before any null check.
		UserInfoMap serializableMap = (UserInfoMap)getIntent().getExtras().get("fimalyBundle");
		if (serializableMap != null) {
			Map<String, Object> map = serializableMap.getMap();
			Object ob_loginId = map.get("loginId");
			Object ob_name = map.get("name");
			Object ob_sex = map.get("sex");
			Object ob_height = map.get("height");
			Object ob_birthday = map.get("birthday");
			Object ob_userAge = map.get("userAge");

			Bitmap ob_icon = (Bitmap) intent.getParcelableExtra("icon");

			ULog.i(TAG, " ob_loginId= " + ob_loginId + " ob_name= " + ob_name
					+ " ob_sex= " + ob_sex + " ob_height= " + ob_height
					+ " ob_birthday= " + ob_birthday + " ob_userAge= "
					+ ob_userAge + " ob_icon= " + ob_icon);

			if (ob_icon != null) {
				userIcon = ob_icon;
			}
			// loginId, sex, userAge and height must all be present as Integers: a missing key
			// unboxes null and throws.
			userUid = (Integer) ob_loginId;
			nikeName = (String) ob_name;
			userSex = (Integer) ob_sex;
			userAge = (Integer) ob_userAge;
			userHeight = (Integer) ob_height;
			userBirthday = (String) ob_birthday;
		}
		ULog.i(TAG, "用户信息 昵称=" + nikeName + " 性别=" + userSex + " userAge="
				+ userAge + " getSex=" + userSex + " id=" + userUid + " 身高="
				+ userHeight + " 头像=" + userIcon + " huid=" + userHuid);
		if (mFlags != null) {
			if (mFlags.equals("1")) {
				// In edit mode the sex row and the add-mode hints are hidden.
				mSex_rl.setVisibility(View.GONE);
				tvNike_help.setVisibility(View.GONE);
				iv_userInfo_age_ts.setVisibility(View.GONE);
				tv_userInfo_sex_ts.setVisibility(View.GONE);
				ll_userInfo_sex_ts.setVisibility(View.GONE);

				tv_titlehelp_title.setText(getResources().getString(
						R.string.user_info_xiugai_fimaly));
				tv_titlehelp_right.setText(getResources().getString(
						R.string.famial_add_person_delete));
				// 设置昵称
				if (nikeName != null && !nikeName.equals("-1")) {
					mNike_tv.setText(nikeName);
				}
				ULog.i(TAG, "当前的用户信息 id=" + userUid);
				// 设置性别，选中时男，不选中时女
				if (userSex == 1) {
					mUserSex = 1;
					mUserInfoSex_tog.setChecked(false);
				} else {
					mUserSex = 0;
					mUserInfoSex_tog.setChecked(true);
				}
				normalHeight = String.valueOf(userHeight);
				// 设置生日
				normalBirthday = userBirthday;
				// The age warning shows for members under 18 or over 80, the same range
				// showBirthdayt uses after a new pick.
				if(userAge<18||userAge>80){
					userInfo_age_ts.setVisibility(View.VISIBLE);
				}
				// 设置身高
				mHeight_tv.setText(String.valueOf(userHeight));
				ULog.i(TAG, "编辑用户生日" + normalBirthday);
				mBirthday_tv.setText(normalBirthday);
				unitHeight.setVisibility(View.VISIBLE);
				// 设置用户头像
				if (userIcon != null && !userIcon.equals("-1")) {
					Bitmap bitmap = userIcon;
					if (bitmap != null) {
						Bitmap roundBitmap = UtilsBitmap.createCircleImage(
								userIcon, 40);
						mUserInfoIcon.setImageBitmap(roundBitmap);
					} else {
						if (userSex == 1) {
							mUserInfoIcon
									.setImageResource(R.drawable.view_fimaly_icon_nv);
						} else {
							mUserInfoIcon
									.setImageResource(R.drawable.view_fimaly_icon_nan);
						}
					}
				} else {
					if (userSex == 1) {
						mUserInfoIcon
								.setImageResource(R.drawable.view_fimaly_icon_nv);
					} else {
						mUserInfoIcon
								.setImageResource(R.drawable.view_fimaly_icon_nan);
					}
				}
			} else if (mFlags.equals("2")) {
				// Add mode shows the sex and age hints, starts with the male default icon, and
				// relabels the save button.
				tv_userInfo_sex_ts.setVisibility(View.VISIBLE);
				ll_userInfo_sex_ts.setVisibility(View.VISIBLE);
				iv_userInfo_age_ts.setVisibility(View.VISIBLE);
				mUserInfoIcon
						.setImageResource(R.drawable.view_fimaly_icon_nan);
				tv_titlehelp_title.setText(getResources().getString(
						R.string.famial_add));
				mUserInfo_delete_tv.setText(getString(R.string.completed));
			}
		}
	}

	@Override
	protected void bindEvent() {
		mUserInfoIcon.setOnClickListener(this);
		mNike_rl.setOnClickListener(this);
		mBirthday_rl.setOnClickListener(this);
		mSex_rl.setOnClickListener(this);
		mHeight_rl.setOnClickListener(this);

		// 以下为标题控制
		rl_titlehelp_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hideSoftInputFromWindow returns true only when it actually hid the keyboard, so
				// the first tap with the keyboard open only closes it and a second tap finishes.
				boolean isHide = hideInput(ActivityUserInfo.this,
						mBirthday_rl);
				ULog.i(TAG, "软键盘是否弹了起来 isHide = " + isHide);
				if (!isHide) {
					finish();
				}
			}
		});

		rl_titlehelp_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In edit mode the right title button deletes the member after confirmation; in
				// add mode it saves like the bottom button.
				if (mFlags != null && mFlags.equals("1")) {
					MyCustomDialog.Builder builder = new MyCustomDialog.Builder(
							mContext);
					builder.setMessage(getResources().getString(
							R.string.system_delete_user));
					builder.setDeleteType(1, 0);
					builder.setPositiveButton(getResources().getString(
							R.string.system_clear_ok),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Delete Job
									ULog.i(TAG, "删除了哪个用户 getUid = "
											+ userUid);
									// The member's profile row is removed first, then the fat
									// records stored under the same uid.
									ProviderUserDao.deleteUserById(userUid);
									ProviderFatDao
											.deleteIdToFatData(String.valueOf(userUid));
									UToast.ShowShort(ActivityUserInfo.this,
											getResources()
													.getString(
															R.string.system_clear_family_data));
									// Clears the current user held in CustomBean before
									// queryLastUser loads a replacement.
									CustomBean.setModeUserInfo(-1, null, null,
											null, "0.0", 0f, -1, -1, null,
											null, -1f, null, null);
									/***
									 * 标记已删除亲友
									 */
									ActivityAddFamily.isDeleteFamily = true;

									/***
									 * 删除后查询最后一个用户
									 */
									ProviderUserDao.queryLastUser();
									// login_id is read from CustomBean after queryLastUser, so it
									// becomes whichever user that query leaves in the bean.
									pullDataEditor("login_id",
											String.valueOf(CustomBean
													.getCuesBean().getUid()));
									dialog.dismiss();
									finish();
								}
							});
					builder.setNegativeButton(getResources().getString(
							R.string.system_clear_cancl),
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else if (mFlags != null && mFlags.equals("2")) {
					// Shares the isContSysUserInfo guard with the bottom save button, so neither
					// can start a second save.
					if (!isContSysUserInfo) {
						isContSysUserInfo = true;
						saveUserInfo();
					}
				}
			}
		});

		// 保存按钮
		mUserInfo_delete_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ULog.i(TAG, "点了保存按钮");
				if (!isContSysUserInfo) {
					isContSysUserInfo = true;
					saveUserInfo();
				}
			}
		});

		// 先获取输入框中输入的自己昵称 然后去掉文本 然后将光标位置放到原昵称最后 然后再追加输入新的昵称
		mNike_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In add mode the first tap clears the prefilled text once; isNike_visi then stays
				// false, so later taps keep what was typed.
				if (isNike_visi) {
					if ("2".equals(mFlags)) {
						String strName = mNike_tv.getText().toString();
						// 将光标位置设置为原昵称或最后
						mNike_tv.setSelection(strName.length());
						mNike_tv.setText("");
						isNike_visi = false;
					}
				}
				mNike_tv.setCursorVisible(true);

				// Records where the cursor sits after the tap.
				indexEditText = mNike_tv.getSelectionStart();
				ULog.i("TAG", "点击时光标位置 =" + indexEditText);
			}
		});

		// 获取输入框中输入的文本信息还控制文本提示如果有1位或以上隐藏否则显示
		mNike_tv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = s.toString();
				// The hint text shows only while the field is empty and clears as soon as one
				// character is typed.
				if (content.length() >= 1) {
					tvNike_help.setText("");
				} else {
					tvNike_help.setText(getResources().getString(
							R.string.user_info_himt_nike));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The sex listener is attached only if mFlags is already set, so this needs initData to
		// have run first.
		if (mFlags != null) {
			ULog.i(TAG, "编辑性别时是否为华为用户  getHuId=" + userHuid + "  mFlags="
					+ mFlags);
			// 以下为控制性别
			mUserInfoSex_tog
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// 选中是男
							ULog.i(TAG, "性别选择器=" + isChecked);
							// Checked means male (0); the default icon changes only while no photo
							// has been cropped, and in edit mode only when the member had no
							// stored icon.
							if (isChecked) {
								mUserSex = 0;
								if (mBitmap == null && mFlags != null) {
									if (mFlags.equals("2")) {
										// 默认头像
										mUserInfoIcon
												.setImageResource(R.drawable.view_fimaly_icon_nan);
									} else if (userIcon == null) {
										mUserInfoIcon
												.setImageResource(R.drawable.view_fimaly_icon_nan);
									}
								}
							} else {
								mUserSex = 1;
								if (mBitmap == null && mFlags != null) {
									// 默认头像
									if (mFlags.equals("2")) {
										mUserInfoIcon
												.setImageResource(R.drawable.view_fimaly_icon_nv);
									} else if (userIcon == null) {
										mUserInfoIcon
												.setImageResource(R.drawable.view_fimaly_icon_nv);
									}
								}
							}
						}

					});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.userInfo_birthday_rl:
			// 生日
			hideInput(this, mBirthday_rl);
			if (mFlags != null) {
				ULog.i(TAG, "编辑生日时是否为华为用户  getHuId=" + userHuid + "  mFlags="
						+ mFlags);
				// Birthday edits are blocked unless adding ("2") when the flag is "3" or userHuid
				// is set; edit mode ("1") with no userHuid shows a warning first, and any other
				// flag opens the picker directly.
				if (!mFlags.equals("2") && (mFlags.equals("3") || userHuid != null)) {
					UToast.ShowShort(
							this,
							getResources().getString(
									R.string.famial_huawei_edit_birthday_no));
				} else if (mFlags.equals("1")) {
					birthdayError();
				} else {
					showBirthdayt();
				}
			}
			break;
		case R.id.userInfo_height_rl:
			// 身高
			hideInput(this, mHeight_rl);
			if (mFlags != null) {
				ULog.i(TAG, "编辑身高时是否为华为用户  getHuId=" + userHuid + "  mFlags="
						+ mFlags);
				// Same gate as the birthday row: blocked for "3" or a set userHuid, a warning
				// first in edit mode, otherwise straight to the height picker.
				if (!mFlags.equals("2") && (mFlags.equals("3") || userHuid != null)) {
					UToast.ShowShort(
							this,
							getResources().getString(
									R.string.famial_huawei_edit_height_no));
				} else if (mFlags.equals("1")) {
					heightS();
				} else {
					showHeight();
				}
			}
			break;
		case R.id.userInfo_icon:
			// 头像
			if (mFlags != null && !mFlags.equals("2") && (mFlags.equals("3") || userHuid != null)) {
				UToast.ShowShort(
						this,
						getResources().getString(
								R.string.famial_huawei_edit_icon_no));
			} else {
				photo();
			}
			break;
		default:

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ApplicationHelper) getApplication()).mFamilyQuery = true;
	}

	/**
	 * 保存修改的用户 前提是得输入昵称 昵称 生日 和身高
	 */
	private void saveUserInfo() {
		// 昵称
		String nikeName = mNike_tv.getText().toString().trim();
		// Checks run in order (nickname, birthday, height); each failure shows a toast and
		// releases the save guard so the user can try again.
		if (nikeName.equals("")) {
			UToast.ShowShort(this,
					getResources().getString(R.string.user_info_nike_null));
			isContSysUserInfo = false;
		} else {
			// 生日
			final String birthday = mBirthday_tv.getText().toString().trim();
			if (birthday.equals("")) {
				UToast.ShowShort(this,
						getResources().getString(R.string.user_info_birthday_null));
				isContSysUserInfo = false;
			} else {

				// 身高
				final String height = mHeight_tv.getText().toString().trim();
				if (height.equals("")) {
					UToast.ShowShort(ActivityUserInfo.this,
							getResources().getString(R.string.user_info_height_null));
					isContSysUserInfo = false;
				} else {
					// The name used for the duplicate checks and for saving is the result of
					// UtilsText.setNewName, not the raw field text.
					final String userName = UtilsText.setNewName(nikeName);
					userName.trim();
					ULog.i(TAG, "组织后的昵称 userName=" + userName);
					/*** 判断   昵称不能重名 */
					boolean isSysName = false;
					boolean isSysUserInfo = false;
					// Edit mode checks the name through quertUserSysName with the member's uid;
					// add mode checks it through quertSysName with the name alone.
					if (mFlags.equals("1")) {
						ULog.i(TAG, "修改成员");
						isSysName = ProviderUserDao.quertUserSysName(userUid, userName,
								mHelper);
						ULog.i(TAG, "昵称是否存在 isSysName=" + isSysName);
					} else {
						ULog.i(TAG, "添加普通成员");
						isSysName = ProviderUserDao.quertSysName(userName, mHelper);
						ULog.i(TAG, "昵称是否存在 isSysName=" + isSysName);
					}
					if (isSysName) {
						UToast.ShowShort(ActivityUserInfo.this,
								getResources().getString(R.string.user_info_nike_sys));
						isContSysUserInfo = false;
					} else {

						/*** 判断 相同的身高年份性别用户不存在 */
						final String yearBiratday = birthday.substring(0, 4);
						// 性别
						int sex = 0;
						if (mUserInfoSex_tog.isChecked()) {
							sex = 0;
						} else {
							sex = 1;
						}
						// Final copy so the confirmation callback below can pass it to
						// saveNormalUser.
						final int userSex = sex;
						boolean isSysInfo = false;
						if (mFlags.equals("1")) {
							// Checks for another profile with the same sex, birth year and height,
							// passing mUserSex and the member's uid.
							isSysInfo = ProviderUserDao.quertSysInfo(
									String.valueOf(userUid).trim(),
									mUserSex, yearBiratday, height, mHelper);
							ULog.i(TAG, "修改用户是否存在相同的用户信息 isSysInfo="
									+ isSysInfo);
							if (isSysInfo) {
								isSysUserInfo = true;
							}
							// A matching profile does not block the save: the dialog lets the user
							// save anyway, or cancel or dismiss, which releases the guard.
							if (isSysUserInfo) {
								MyDialogUserInfo.Builder builder = new MyDialogUserInfo.Builder(
										mContext);
								builder.setMessage(mContext.getResources()
										.getString(R.string.user_info_sys_edit));
								builder.setDeleteType(3, 0);
								builder.setPositiveButton(mContext
										.getResources().getString(
												R.string.system_clear_ok),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// mBitmap is null when no new photo was cropped.
												updateUser(userName, mBitmap,
														birthday, height);
												UToast.ShowShort(
														ActivityUserInfo.this,
														getResources()
																.getString(
																		R.string.user_info_edit_fimaly_suco));

												finish();
											}
										});
								builder.setNegativeButton(mContext
										.getResources().getString(
												R.string.system_clear_cancl),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												isContSysUserInfo = false;
											}
										});
								builder.create().show();
								// The dismiss callback also releases the guard when the dialog is
								// closed without pressing either button.
								builder.setDialogDisListener(new MyDialogUserInfo.Builder.DialogDisCallBack() {

									@Override
									public void dialogDis() {
										isContSysUserInfo = false;
									}
								});
							} else {
								updateUser(userName, mBitmap, birthday, height);
								UToast.ShowShort(
										ActivityUserInfo.this,
										getResources()
												.getString(
														R.string.user_info_edit_fimaly_suco));

								finish();
							}
						} else {
							// Add mode passes "-1" as the uid to the same profile check.
							isSysInfo = ProviderUserDao.quertSysInfo("-1",
									mUserSex, yearBiratday, height, mHelper);
							if (isSysInfo) {
								isSysUserInfo = true;
							}
							if (isSysUserInfo) {
								MyDialogUserInfo.Builder builder = new MyDialogUserInfo.Builder(
										mContext);
								builder.setMessage(mContext.getResources()
										.getString(R.string.user_info_sys_create));
								builder.setDeleteType(3, 0);
								builder.setPositiveButton(mContext
										.getResources().getString(
												R.string.system_clear_ok),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												saveNormalUser(userName,
														mBitmap, userSex,
														birthday, height);
												finish();
											}
										});
								builder.setNegativeButton(mContext
										.getResources().getString(
												R.string.system_clear_cancl),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												isContSysUserInfo = false;
											}
										});
								builder.create().show();
								builder.setDialogDisListener(new MyDialogUserInfo.Builder.DialogDisCallBack() {

									@Override
									public void dialogDis() {
										isContSysUserInfo = false;
									}
								});
							} else {
								saveNormalUser(userName, mBitmap, userSex,
										birthday, height);
								finish();
							}
						}
					}
				}
			}
		}
	}

	private void saveNormalUser(String nikeName, Bitmap mBitmap, int sex,
			String birthday, String height) {
		
		// The last id handed out is kept under "user_id" and read through the base class.
		String userIdStr = getDataEditor("user_id");
		ULog.i(TAG, "已保存的 user_id = " + userIdStr);
		int userId = 0;
		// A stored id of "255" wraps back to 1, as does a missing or empty value, so new ids stay
		// within 1..255 as long as the stored value started in that range. For example, "7" gives
		// 8 and "255" gives 1.
		if (userIdStr == null || userIdStr.equals("")) {
			userId = 1;
		} else if (userIdStr.equals("255")) {
			userId = 1;
		} else {
			// A stored value that is not numeric makes parseInt throw.
			userId = Integer.parseInt(userIdStr) + 1;
		}
		// 删除数据库中已存在的此ID
		ProviderUserDao.deleteUserById(userId);
		// 在数据库中我们首先删除用户信息表中的Uid之后删除此用户对应的体脂数据信息
		ProviderFatDao.deleteIdToFatData(String.valueOf(userId));
		// 保存用户信息
		UserInfo user = new UserInfo();
		user.setUid(userId);
		user.setNike(nikeName);
		user.setSex(sex);
		user.setBirthday(birthday);
		// The height text comes only from the picker, which writes whole numbers, so parseInt can
		// read it.
		user.setHeight(Integer.parseInt(height));
		user.setIcon(mBitmap);
		// The Bluetooth id is the device value from genertMac, a colon and the user id in hex; for
		// example, id 10 adds "a" and id 255 adds "ff".
		user.setBtId(UtilsPackage.genertMac(this) + ":"
				+ Integer.toHexString(userId));
		userDao.saveUser(user);
		// 保存唯一的用户ID
		pullDataEditor("login_id",
				String.valueOf(userId));
		pullDataEditor("user_id", String.valueOf(userId));
		ULog.i(TAG, "保存普通用户 login_id = " + userId);
		((ApplicationHelper) getApplication()).isAddFimaly = true;
		UToast.ShowShort(this,
				getResources().getString(R.string.user_info_add_fimaly_suco));
	}

	private void updateUser(final String nikeName, final Bitmap mBitmap,
			final String birthday, final String height) {
		// Sex is not set on the update, so an edit keeps the stored sex.
		UserInfo user = new UserInfo();
		user.setUid(userUid);
		user.sethUid(userHuid);
		user.setNike(nikeName);
		user.setBirthday(birthday);
		user.setHeight(Integer.parseInt(height));
		user.setIcon(mBitmap);
		ProviderUserDao.updateUser(user);
		
		// The edited member becomes the logged-in user before sendUserInfoToBean reads login_id
		// back.
		pullDataEditor("login_id", String.valueOf(userUid));
		ULog.i(TAG, "updateUser   login_id="+userUid+"  huid="+userHuid);
		sendUserInfoToBean();
	}

	private void sendUserInfoToBean() {
		String login_id = getDataEditor("login_id");
		// queryFirst loads the user for login_id into the shared CustomBean, which is then read
		// through getCuesBean.
		ProviderUserDao.queryFirst(login_id);
		CustomBean mBean = CustomBean.getCuesBean();
		
		// The user data is passed to UtilsUser.filterUserInfo with the stored "bluemac" value only
		// when weightDataHandle exists; without it the save stays local.
		if (weightDataHandle != null) {
			ULog.i(TAG, "下发前的用户  昵称=" + mBean.getNike());
			UtilsUser.filterUserInfo(mBean, getDataEditor("bluemac"),weightDataHandle,1);
		}
	}

	private void showHeight() {
		// 身高展示
		iv_userInfo_yiny.setVisibility(View.VISIBLE);
		String sWeight = normalHeight;
		// Matches every non-digit character, so replaceAll("") keeps only the digits; for example,
		// "170cm" becomes "170".
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher mHeight = p.matcher(sWeight);
		// 此处读取默认的身高
		ULog.i(TAG, "身高值-----" + mHeight.replaceAll("").trim());

		PopupWindowUtil.showHeight(this, mHeight, new PopupWindowUtil.OnHeightClickListener() {

			@Override
			public void onHeightClick(View v, int value) {
			}
		}, new PopupWindowUtil.OnHeightClickListener() {

			// Only the confirm callback updates the height; storing it in normalHeight makes the
			// next picker open at the chosen value.
			@Override
			public void onHeightClick(View v, int value) {

				mHeight_tv.setText(String.valueOf(value));
				unitHeight.setVisibility(View.VISIBLE);
				normalHeight = String.valueOf(value);

			}
		}, new PopupWindowUtil.PopuWindow() {

			@Override
			public void popuDims() {
				iv_userInfo_yiny.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * 生日展示
	 * 
	 */
	private void showBirthdayt() {
		// 生日

		iv_userInfo_yiny.setVisibility(View.VISIBLE);
		// A member stored without a birthday starts the picker at the default birthday.
		String strBirthday = normalBirthday != null ? normalBirthday : UtilsUser.getNormalBirthday();

		ULog.i(TAG, "-----strBirthday = " + strBirthday);

		// 此处提取的生日格式为：yyyy年MM月dd日
		int year = Integer.parseInt(strBirthday.substring(0, 4));

		// Substrings 0–4, 5–7 and 8–10 take the year, month and day around one-character
		// separators; text shorter than ten characters throws.
		int month = Integer.parseInt(strBirthday.substring(5, 7));

		int day = Integer.parseInt(strBirthday.substring(8, 10));
		ULog.i(TAG, "----提取的生日----" + "year=" + year + "---month--=" + month
				+ "---day--=" + day);
		// preBirthday is replaced only when all three parts are positive; otherwise the picker
		// opens at the previous pick.
		if ((year > 0) && (month > 0) && (day > 0)) {
			preBirthday = new Birthday(year, month, day);
		}
		PopupWindowUtil.showBirthdayPicker(this, preBirthday,
				new PopupWindowUtil.OnBirthdayClickListener() {

					// The first callback only hides the shadow and keeps no value.
					@Override
					public void onBirthdayClick(View v, Birthday birthday2,
							int user_Age) {
						iv_userInfo_yiny.setVisibility(View.GONE);
					}
				}, new PopupWindowUtil.OnBirthdayClickListener() {

					@Override
					public void onBirthdayClick(View v, Birthday birthday2,
							int user_Age) {
						iv_userInfo_yiny.setVisibility(View.GONE);
						String strYear = String.valueOf(birthday2.getYear());

						String strMonth = String.valueOf(birthday2.getMonth());

						String strDay = String.valueOf(birthday2.getDay());
						// Today's year, month and day come from UtilsData.getDate and are used to
						// work out userAge.
						int curYear = Integer.parseInt(UtilsData.getDate(100));
						int curMonth = Integer.parseInt(UtilsData.getDate(7));
						int curDay = Integer.parseInt(UtilsData.getDate(112));
						userAge = UtilsText.getAge(curYear, curMonth, curDay,
								birthday2.getYear(), birthday2.getMonth(),
								birthday2.getDay());
						// 控制日期小于10就顾西安展示时加0
						if (strYear.length() == 1) {
							strYear = "0" + strYear;
						}
						if (strMonth.length() == 1) {
							strMonth = "0" + strMonth;
						}
						if (strDay.length() == 1) {
							strDay = "0" + strDay;
						}
						String birth = strYear
								+ getResources().getString(
										R.string.user_info_birthday_year)
								+ strMonth
								+ getResources().getString(
										R.string.user_info_birthday_month)
								+ strDay
								+ getResources().getString(
										R.string.user_info_birthday_day);
						ULog.i(TAG, "生日----" + birth);
						normalBirthday = birth;
						mBirthday_tv.setText(birth);

						// Kept so the next opening of the picker starts at this date.
						preBirthday = birthday2;
						// The warning uses only the year difference, not userAge: a birth year 18
						// years ago gives 18 and hides the warning even if the birthday has not
						// come yet this year.
						int i1 = curYear - birthday2.getYear();
						if (i1 < 18 || i1 > 80) {
							userInfo_age_ts.setVisibility(View.VISIBLE);
						} else {
							userInfo_age_ts.setVisibility(View.GONE);
						}
					}

				}, new PopupWindowUtil.PopuWindow() {

					@Override
					public void popuDims() {
						iv_userInfo_yiny.setVisibility(View.GONE);

					}
				});
	}

	/**
	 * 编辑已添加用户时先提示再编辑身高
	 */
	private void heightS() {
		// The height picker opens only after OK; the dialog has no negative button.
		MyDialogError.Builder builder = new MyDialogError.Builder(this);
		builder.setMessage(getResources()
				.getString(R.string.user_info_edit_height));
		builder.setPositiveButton(getResources().getString(
				R.string.system_clear_ok),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showHeight();
					}
				});
		builder.create().show();
	}

	private void birthdayError() {
		// Same pattern as heightS: a warning dialog, and the birthday picker opens only after OK.
		MyDialogError.Builder builder = new MyDialogError.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.user_info_edit_birthday));
		builder.setPositiveButton(getResources().getString(
				R.string.system_clear_ok),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showBirthdayt();
					}
				});
		builder.create().show();
	}

	private boolean hideInput(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns true only when a visible soft keyboard was hidden; callers other than the back
		// button ignore the result.
		return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);
	}

	private void photo() {
		final CharSequence[] items = new CharSequence[] {
				getResources().getString(R.string.user_info_photo_album),
				getResources().getString(R.string.user_info_camera) };
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.user_info_please_select_a_photo)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Item 0 is the album; the other item opens the camera.
						if (item == 0) {
							/**
							 * 从相册选择
							 */
							getPicFromPhoto();
						} else {
							getPicFromCamera();
						}

					}
				}).create();
		dlg.show();
	}

	/**
	 * 从相册选取
	 */
	private void getPicFromPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The result arrives in onActivityResult under PHOTO_REQUEST with the chosen image's uri.
		startActivityForResult(intent, PHOTO_REQUEST);
	}

	/**
	 * 从相机中拍照
	 */
	private void getPicFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to test.jpg in the external storage root, the same path the
		// CAMERA_REQUEST branch reads back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "test.jpg")));
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_REQUEST:// 相册
			// The album branch checks only that data is non-null before sending its uri to the
			// cropper.
			if (data != null)
				photoClip(data.getData());
			break;
		case CAMERA_REQUEST:// 照相机
			switch (resultCode) {
			case Activity.RESULT_OK:
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/test.jpg");
				// The camera branch continues only on RESULT_OK and only if the photo file exists.
				if (file.exists())
					photoClip(Uri.fromFile(file));

				break;
			}
			break;
		case PHOTO_CLIP:// 截图
			if (data != null) {
				Bundle extras = data.getExtras();
				if (null != extras) {
					ULog.i(TAG, "拍照照片的路径 data = " + data);
					// The cropped image comes back as a Bitmap under the "data" extra; mBitmap
					// keeps it for the next save.
					Bitmap photo = extras.getParcelable("data");
					ULog.i(TAG, "拍照照片的路径 Bitmap = " + photo);
					mUserInfoIcon.setImageBitmap(photo);
					mBitmap = photo;
				}
			}
			break;
		}

	}

	/**
	 * 截图
	 * 
	 * @param uri
	 */
	private void photoClip(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Asks the crop activity for a 1:1 crop scaled to 150 by 150, and with "return-data" set
		// the bitmap comes back in the result extras for the PHOTO_CLIP branch.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CLIP);
	}

}
