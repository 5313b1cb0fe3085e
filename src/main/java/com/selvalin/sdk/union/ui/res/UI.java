/*
 * Each constant's value equals its own name. A view id renamed in a layout must also be renamed
 * here, or getIdentifier will find no id for it.
 */
package com.selvalin.sdk.union.ui.res;

/**
 * Names of the SDK's resources, which the code looks up with getResources().getIdentifier().
 */
public final class UI {
	/**
	 * The prefixes group the ids by screen: login, sign-up, forgotten password, quit and the float
	 * widget, plus the container's main frame.
	 */
	public static final class id {
		public static final String jh_container_layout_main_frame = "jh_container_layout_main_frame";
		/**
		 * The tests expect all seven login ids below on the screen that action 33 opens.
		 */
		public static final String jh_login_edit_text_user_name = "jh_login_edit_text_user_name";
		public static final String jh_login_edit_text_password = "jh_login_edit_text_password";
		public static final String jh_login_checkbox_keep_pwd = "jh_login_checkbox_keep_pwd";
		public static final String jh_login_text_view_keep_pwd = "jh_login_text_view_keep_pwd";
		public static final String jh_login_text_view_forget_pwd = "jh_login_text_view_forget_pwd";
		public static final String jh_login_btn_quick_login = "jh_login_btn_quick_login";
		public static final String jh_login_btn_quick_sign_up = "jh_login_btn_quick_sign_up";
		public static final String jh_sign_up_edit_text_user_name = "jh_sign_up_edit_text_user_name";
		public static final String jh_sign_up_edit_text_password = "jh_sign_up_edit_text_password";
		public static final String jh_sign_up_checkbox_game_protocol = "jh_sign_up_checkbox_game_protocol";
		public static final String jh_sign_up_btn_ok = "jh_sign_up_btn_ok";
		public static final String jh_sign_up_btn_back = "jh_sign_up_btn_back";
		/**
		 * The tests drive this screen: the verify code button is disabled once clicked, and ok
		 * needs all three fields filled.
		 */
		public static final String jh_forgetpwd_edit_text_tel = "jh_forgetpwd_edit_text_tel";
		public static final String jh_forgetpwd_edit_text_verify_code = "jh_forgetpwd_edit_text_verify_code";
		public static final String jh_forgetpwd_btn_verify_code = "jh_forgetpwd_btn_verify_code";
		public static final String jh_forgetpwd_edit_text_new_password = "jh_forgetpwd_edit_text_new_password";
		public static final String jh_forgetpwd_btn_ok = "jh_forgetpwd_btn_ok";
		public static final String jh_forgetpwd_btn_back = "jh_forgetpwd_btn_back";
		public static final String jh_quit_btn_quit = "jh_quit_btn_quit";
		public static final String jh_quit_btn_continue = "jh_quit_btn_continue";
		/**
		 * FloatDialogService looks up these two ids inside its inflated layout; the button toggles
		 * the panel.
		 */
		public static final String jh_widget_image_btn_float = "jh_widget_image_btn_float";
		public static final String jh_widget_content_layout = "jh_widget_content_layout";
	}
}
