/*
 * Builds and tracks the SDK's login dialogs (authorization choice, account management and bind
 * warning) plus a blocking progress spinner. Each create method inflates a fresh layout with the
 * inflater captured at construction and passes it to createDialog. createDialog stores the dialog
 * in the dialogs array at the slot given by its DialogType ordinal. That shared array is what
 * cancelDialogState, isShowDialogState, switchOffListener and dismissDialogs read. The back key
 * and the close or cancel buttons report to the OnUserCancelAction given to the constructor, and
 * if no activity was current at construction every create method returns null.
 */
package com.fensavik.sdk.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fensavik.sdk.FensaVik;
import com.fensavik.sdk.R;
import com.fensavik.sdk.internal.socialnetworks.Platform101XPSNManager;
import com.fensavik.sdk.internal.socialnetworks.Platform101XPSNManager.Type;

public class FensaVikDialogManager {
	/**
	 * Must equal the number of DialogType constants, because the array is indexed by ordinal;
	 * adding a type without raising this makes createDialog throw ArrayIndexOutOfBoundsException.
	 */
	private final int DIALOG_COUNT = 3;
	private Dialog[] dialogs = new Dialog[DIALOG_COUNT];

	/**
	 * Set once in initialize and never refreshed, so it keeps inflating with the activity that was
	 * current when this manager was built.
	 */
	private LayoutInflater layoutInflater;
	/**
	 * Each of these three fields holds the layout most recently inflated for its dialog type and
	 * is replaced on every create call.
	 */
	private View authorizeDialogView;
	private View managedDialogView;
	private View warningDialogView;

	private Button buttonLogout;
	
	/**
	 * Called when the user backs out of a dialog with the back key or a close/cancel button, but
	 * not on logout or on dismissDialogs.
	 */
	private OnUserCancelAction userCancelAction;

	public FensaVikDialogManager(OnUserCancelAction userCancelAction) {
		this.userCancelAction = userCancelAction;
		initialize();
	}

	/**
	 * If no activity is current here, layoutInflater stays null and all three create methods
	 * return null for the life of this object.
	 */
	private void initialize() {
		buttonLogout = null;

		if (FensaVik.getCurrentActivity() != null) {
			layoutInflater = LayoutInflater.from(FensaVik.getCurrentActivity());
		}
		}

	/**
	 * The dialog is built on the activity current at call time, which may differ from the one the
	 * inflater came from.
	 */
	private Dialog createDialog(View dialogView, Activity activity, OnDismissListener listener,
			DialogType dialogType) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (listener != null) {
			dialog.setOnDismissListener(listener);
		}
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogStyle;

		// Overwrites the slot without cancelling a dialog already stored there, so only the newest
		// dialog of each type can later be cancelled or queried by type.
		dialogs[dialogType.ordinal()] = dialog;

		// With outside touches ignored, only the back key or the layout's buttons close the
		// dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The callback runs before the cancel, and returning false leaves the key event
				// unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					userCancelAction.onCancelClick();
					dialog.cancel();
				}
				return false;
			}
		});

		return dialog;
	}

	/**
	 * findViewById returns null when the inflated layout lacks the id, so tagging is skipped
	 * instead of throwing.
	 */
	private void viewSetTag(View view, Object tag) {
		if (view != null) {
			view.setTag(tag);
		}
	}

	/**
	 * Applies a border only in authorize mode, and only to the button whose provider string equals
	 * the last one stored. The portal button gets its own selector drawable, and every other
	 * provider gets button_border. For example, if the stored value equals
	 * getSocialProvider(Type.VK), the VK button gets button_border.
	 */
	private void addBorderToLastSn(Platform101XPSNManager manager,
			Type type, String lastSnAuthorize, View view,
			boolean isAuthoriseDialog) {
		if (lastSnAuthorize != null
				&& isAuthoriseDialog
				&& manager.getSocialProvider(type).equals(
						lastSnAuthorize)) {
			if (lastSnAuthorize.equals(manager
					.getSocialProvider(Type.PORTAL))) {
				view.setBackgroundResource(R.drawable.selector_border_portal_button);
			} else {
				view.setBackgroundResource(R.drawable.button_border);
			}
		}
	}

	/**
	 * Changes nothing when the manager is null or disabled, leaving the layout's defaults. The
	 * portal button is only tagged and bordered, never hidden here, while the other four buttons
	 * are switched between VISIBLE and GONE.
	 */
	private void checkSocialNetworkButtons(Platform101XPSNManager manager,
			View authorizeDialog, boolean isAuthoriseDialog) {
		if (manager != null && manager.isEnabled()) {
			// Reads the provider saved under this settings key, which may be null if none was
			// stored; in that case addBorderToLastSn adds no border.
			String lastSnAuthorize = FensaVikSettings
					.loadString("FensaVik_Last_Sn");

			if (manager.isEnabled(Type.PORTAL)) {
				viewSetTag(
						authorizeDialog.findViewById(R.id.auth_button_101xp),
						Type.PORTAL);
				addBorderToLastSn(manager, Type.PORTAL, lastSnAuthorize,
						authorizeDialog.findViewById(R.id.auth_button_101xp),
						isAuthoriseDialog);
			}

			if (manager.isEnabled(Type.FACEBOOK)) {
				authorizeDialog.findViewById(R.id.auth_button_fb)
						.setVisibility(View.VISIBLE);
				viewSetTag(authorizeDialog.findViewById(R.id.auth_button_fb),
						Type.FACEBOOK);
				addBorderToLastSn(manager, Type.FACEBOOK, lastSnAuthorize,
						authorizeDialog.findViewById(R.id.auth_button_fb),
						isAuthoriseDialog);
			} else {
				authorizeDialog.findViewById(R.id.auth_button_fb)
						.setVisibility(View.GONE);
			}

			if (manager.isEnabled(Type.VK)) {
				authorizeDialog.findViewById(R.id.auth_button_vk)
						.setVisibility(View.VISIBLE);
				viewSetTag(authorizeDialog.findViewById(R.id.auth_button_vk),
						Type.VK);
				addBorderToLastSn(manager, Type.VK, lastSnAuthorize,
						authorizeDialog.findViewById(R.id.auth_button_vk),
						isAuthoriseDialog);
			} else {
				authorizeDialog.findViewById(R.id.auth_button_vk)
						.setVisibility(View.GONE);
			}

			if (manager.isEnabled(Type.OK)) {
				authorizeDialog.findViewById(R.id.auth_button_od)
						.setVisibility(View.VISIBLE);
				viewSetTag(authorizeDialog.findViewById(R.id.auth_button_od),
						Type.OK);
				addBorderToLastSn(manager, Type.OK, lastSnAuthorize,
						authorizeDialog.findViewById(R.id.auth_button_od),
						isAuthoriseDialog);
			} else {
				authorizeDialog.findViewById(R.id.auth_button_od)
						.setVisibility(View.GONE);
			}

			if (manager.isEnabled(Type.GOOGLE)) {
				authorizeDialog.findViewById(R.id.auth_button_gg)
						.setVisibility(View.VISIBLE);
				viewSetTag(authorizeDialog.findViewById(R.id.auth_button_gg),
						Type.GOOGLE);
				addBorderToLastSn(manager, Type.GOOGLE, lastSnAuthorize,
						authorizeDialog.findViewById(R.id.auth_button_gg),
						isAuthoriseDialog);
			} else {
				authorizeDialog.findViewById(R.id.auth_button_gg)
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Three modes follow from the flags. With switchOnSocform true and isGuest true, hideGuest is
	 * false, the texts switch to save-progress wording, the guest button stays, borders apply and
	 * cancel closes via switchOffListener. With switchOnSocform true and isGuest false, hideGuest
	 * is true, the guest button is removed, no border is drawn and cancel runs asGuestListener.
	 * With switchOnSocform false, the plain login form is shown.
	 */
	public Dialog createAuthorizeDialog(
			Platform101XPSNManager snManager,
			View.OnClickListener authorizeButtonsListener,
			View.OnClickListener asGuestListener,
			boolean switchOnSocform,
			boolean isGuest) {
		{
			Dialog dialog = null;
			boolean hideGuest = switchOnSocform && !isGuest;
			if (layoutInflater != null) {
				if (authorizeDialogView != null) {
					if (authorizeDialogView.getParent() != null) {
						authorizeDialogView = null;
					}
				}
				authorizeDialogView = layoutInflater.inflate(
						R.layout.dialog_authorization, null);
				dialog = createDialog(authorizeDialogView,
						FensaVik.getCurrentActivity(), null,
						DialogType.DIALOG_AUTHORIZE);

				Button button101xp = (Button)authorizeDialogView
						.findViewById(R.id.auth_button_101xp);
				button101xp.setOnClickListener(authorizeButtonsListener);
				// Clearing the transformation method drops any all-caps transformation, so the
				// label shows exactly as set.
				button101xp.setTransformationMethod(null);

			if (isGuest && switchOnSocform) {
					((TextView)authorizeDialogView.findViewById(R.id.auth_label1))
							.setText(R.string.save_game_progress);

					((TextView)authorizeDialogView.findViewById(R.id.auth_text))
							.setText(R.string.guest_session_save_text);
					button101xp.setText(R.string.bind_101xp);

				}

				checkSocialNetworkButtons(snManager, authorizeDialogView, !hideGuest);

				// The title label and the social button row are only made visible when the manager
				// is enabled; otherwise they keep their layout visibility.
				if (snManager.isEnabled()) {
					authorizeDialogView.findViewById(R.id.auth_label1)
							.setVisibility(View.VISIBLE);
					authorizeDialogView.findViewById(R.id.auth_buttons_layout)
							.setVisibility(View.VISIBLE);
				}

				// Listeners are attached even to buttons hidden above; a GONE view receives no
				// clicks, so this is harmless.
				authorizeDialogView.findViewById(R.id.auth_button_fb)
						.setOnClickListener(authorizeButtonsListener);

				authorizeDialogView.findViewById(R.id.auth_button_vk)
						.setOnClickListener(authorizeButtonsListener);

				authorizeDialogView.findViewById(R.id.auth_button_od)
						.setOnClickListener(authorizeButtonsListener);

				authorizeDialogView.findViewById(R.id.auth_button_gg)
						.setOnClickListener(authorizeButtonsListener);

				Button asGuestButton = (Button)authorizeDialogView
						.findViewById(R.id.button_as_guest);
				if (hideGuest) {
					asGuestButton.setVisibility(View.GONE);
				} else {
					asGuestButton.setTransformationMethod(null);
					asGuestButton.setOnClickListener(asGuestListener);
				}

				Button buttonCancel = (Button) authorizeDialogView
						.findViewById(R.id.button_cancel);
				// In the hidden-guest mode, cancel acts like "continue as guest" and does not call
				// the cancel callback.
				buttonCancel
						.setOnClickListener(!hideGuest ? switchOffListener(DialogType.DIALOG_AUTHORIZE)
								: asGuestListener);
				buttonCancel.setTransformationMethod(null);

			}
			return dialog;
		}

	}

	/**
	 * Shows the signed-in account: username, mobile id, portal id, a bind-social-network entry for
	 * guests, a support report button, a EULA link and logout. Guests are detected by comparing
	 * the username with the localized welcome_guest string.
	 */
	public Dialog createManagedAuthorizeDialog(final FensaVikAccount account,
			final FensaVikZendesk zendesk, OnDismissListener listener,
			View.OnClickListener authorizeListener,
			View.OnClickListener logoutBtnListener,
			OnCancelListener cancelListener, long mobileId, final FensaVikEulaController eulaController) {
		Dialog dialog = null;
		if (layoutInflater != null) {
			if (managedDialogView != null) {
				if (managedDialogView.getParent() != null) {
					managedDialogView = null;
				}
			}
			managedDialogView = layoutInflater.inflate(
					R.layout.dialog_managment_authorization, null);
			dialog = createDialog(managedDialogView, FensaVik.getCurrentActivity(),
					listener, DialogType.DIALOG_MANAGED_AUTHORIZE);


			// SetLogout attaches cancelListener only at logout time, so back-key and close-button
			// cancels of this dialog do not reach it.
			final SetLogout logout = new SetLogout(dialog, logoutBtnListener, cancelListener);

			buttonLogout = (Button)managedDialogView.findViewById(R.id.button_logout);
			buttonLogout.setOnClickListener(logout);
			buttonLogout.setTransformationMethod(null);

			//bind listener for close button in dialog
			ImageButton buttonClose = (ImageButton) managedDialogView.findViewById(R.id.button_close);
			buttonClose.setOnClickListener(switchOffListener(DialogType.DIALOG_MANAGED_AUTHORIZE));
			Button buttonReport = (Button)managedDialogView.findViewById(R.id.button_report);

			// When support is enabled but not yet initialized, the button is shown without a click
			// listener and initialization is started. A later call to this method, once
			// isInitialized is true, wires the button.
			if (zendesk.isEnabled()) {
				buttonReport.setVisibility(View.VISIBLE);
				buttonReport.setTransformationMethod(null);

				if (zendesk.isInitialized()) {
					buttonReport.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							zendesk.showSupportForm();
						}
					});

				} else {
					zendesk.initialize();
				}

			} else {
				managedDialogView.findViewById(R.id.android_report_layout)
						.setVisibility(View.GONE);
			}

			Button snButton = (Button)managedDialogView.findViewById(R.id.bind_sn_button);
			snButton.setOnClickListener(authorizeListener);
			snButton.setTransformationMethod(null);

			Button eulaTextButton = (Button)managedDialogView.findViewById(R.id.eula_text_button);
			eulaTextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes null to callEulaDialog.
					eulaController.callEulaDialog(null);
				}
			});

			if (account.getUserName() != null) {
				((TextView)managedDialogView.findViewById(R.id.username_textview))
						.setText(account.getUserName());
			}

			// A value of zero or less leaves the layout's default text.
			if (mobileId > 0) {
				((TextView)managedDialogView.findViewById(R.id.mobile_id_value))
						.setText(String.valueOf(mobileId));
			}

			//if user was authorised by portal account show his Id
			if (account.getUserName() != null &&
					!account.getUserName().equals(
							FensaVik.getCurrentActivity().getResources().getString(R.string.welcome_guest))) {
				// For a non-guest account, the bind section and its divider are hidden.
				snButton.setVisibility(View.GONE);
				managedDialogView.findViewById(R.id.bind_sn_text).setVisibility(View.GONE);
				managedDialogView.findViewById(R.id.manage_divisor).setVisibility(View.GONE);

				// An id of -1 is treated as "no portal id", so the id row stays hidden.
				if (account.getId() != -1) {
					managedDialogView.findViewById(R.id.p101xp_id_label).setVisibility(View.VISIBLE);
					TextView idValueTextView = (TextView)managedDialogView.findViewById(R.id.p101xp_id_value);
					idValueTextView.setText(String.valueOf(account.getId()));
					idValueTextView.setVisibility(View.VISIBLE);
				}
			}


		}
		return dialog;
	}


	/**
	 * isIdWrong overrides the guest or bind text and renames the bind button, and hideExit
	 * overrides the exit visibility set for guests. For example, with isGuestWarning and hideExit
	 * both true, the guest text shows but the exit button is GONE. With neither flag set, the exit
	 * button keeps its layout visibility.
	 */
	public Dialog createWarningDialog(View.OnClickListener bindListener,
			View.OnClickListener exitBackListener, View.OnClickListener cancelListener, boolean isGuestWarning,
			boolean isIdWrong,
			boolean hideExit) {
		Dialog dialog = null;
		if (layoutInflater != null) {
			if (warningDialogView != null) {
				if (warningDialogView.getParent() != null) {
					warningDialogView = null;
				}
			}

			warningDialogView = layoutInflater.inflate(
					R.layout.dialog_bind_progress, null);

			dialog = createDialog(warningDialogView, FensaVik.getCurrentActivity(), null, DialogType.DIALOG_WARNING);

			TextView text = (TextView)warningDialogView
					.findViewById(R.id.attention_text);
			Button buttonBind101XP = (Button)warningDialogView
					.findViewById(R.id.bind_button_101xp);


			buttonBind101XP.setOnClickListener(bindListener);
			buttonBind101XP.setTransformationMethod(null);

			Button exitButton = (Button) warningDialogView
					.findViewById(R.id.button_exit);
			exitButton.setOnClickListener(exitBackListener);

			if (isGuestWarning) {
				text.setText(R.string.save_game_progress_text);

				exitButton.setVisibility(View.VISIBLE);
			} else {
				text.setText(R.string.bind_text_warning);
			}

			if (isIdWrong) {
				text.setText(R.string.id_not_equal_warning);
				buttonBind101XP.setText(R.string.bind_another_account);
			}

			if (hideExit) {
				exitButton.setVisibility(View.GONE);
			}

			Button cancelButton = (Button)warningDialogView.findViewById(R.id.button_cancel);
			cancelButton.setOnClickListener(cancelListener);
		}
		return dialog;
	}

	/**
	 * Constant order fixes the array slots (0, 1, 2), so reordering changes which slot each dialog
	 * uses.
	 */
	public enum DialogType {
		DIALOG_AUTHORIZE, DIALOG_MANAGED_AUTHORIZE, DIALOG_WARNING;
	}

	/**
	 * Any exception from cancel is swallowed, and the finally block clears the slot regardless, so
	 * isShowDialogState reports false afterwards.
	 */
	public void cancelDialogState(DialogType type) {
		try {
		if (dialogs[type.ordinal()] != null
				&& dialogs[type.ordinal()].isShowing()) {
			dialogs[type.ordinal()].cancel();
		}
		} catch (Exception e) {
		}finally {
			dialogs[type.ordinal()] = null;
		}
	}

	/**
	 * Reports true only for a stored dialog that is currently showing.
	 */
	public boolean isShowDialogState(DialogType type) {
		return dialogs[type.ordinal()] != null && dialogs[type.ordinal()].isShowing();
	}

	/**
	 * The slot is read at click time, so the button cancels whatever dialog of that type is stored
	 * then. The user-cancel callback fires even when the slot is already empty.
	 */
	private OnClickListener switchOffListener(final DialogType dialogType) {
		final int position = dialogType.ordinal();
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialogs[position] != null) {
					dialogs[position].cancel();
					dialogs[position] = null;
				}
				userCancelAction.onCancelClick();
			}
		};
	}

	/**
	 * Uses dismiss, not cancel, so no cancel listeners fire, and the slots are kept.
	 * isShowDialogState then returns false because the dialogs are no longer showing.
	 */
	public void dismissDialogs() {
		for(Dialog curentDialog : dialogs){
			if(curentDialog != null && curentDialog.isShowing()){
				curentDialog.dismiss();
			}
		}
	}

	public interface OnUserCancelAction{
		public void onCancelClick();
	}

	/**
	 * The caller's logout listener runs first, then the dialog is cancelled with the
	 * logout-specific cancel listener installed.
	 */
	private class SetLogout implements OnClickListener {

		Dialog currentDialog;
		OnClickListener buttonListener;
		OnCancelListener cancelListener;

		public SetLogout(Dialog dialog, OnClickListener buttonsListener,
						 OnCancelListener cancelListener) {
			this.currentDialog = dialog;
			this.buttonListener = buttonsListener;
			this.cancelListener = cancelListener;
		}

		@Override
		public void onClick(View view) {
			buttonListener.onClick(view);
			// Installing the listener right before cancel makes cancelListener fire for this
			// cancel.
			currentDialog.setOnCancelListener(cancelListener);
			currentDialog.cancel();
		}
	}

	/**
	 * Holds only the most recently shown spinner; dismissProgress acts on this reference alone.
	 */
	private AlertDialog progressDialog;

	public void showProgress() {
		if (FensaVik.getCurrentActivity() != null) {
			progressDialog = new AlertDialog.Builder(
					FensaVik.getCurrentActivity()).create();
			// The spinner cannot be closed by back key or outside touch; only dismissProgress
			// closes it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setView(FensaVik.getCurrentActivity()
					.getLayoutInflater()
					.inflate(R.layout.progress_view, null));
			progressDialog.show();
		}
	}

	/**
	 * Does nothing if showProgress never ran or found no current activity.
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

}
