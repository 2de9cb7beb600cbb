/*
 * Lifecycle observer that rechecks a CardRedeemDialog's result when its owner returns to the
 * foreground. onStop records whether the dialog is active. On the next onStart, if the dialog is
 * still active and showing, it clears the flag, then shows the redeemed state for a VIP session or
 * otherwise refreshes.
 */
package com.tornerix.android.tv.ui.dialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import member.MemberManager;

class CardRedeemDialog$1 implements DefaultLifecycleObserver {
    public final CardRedeemDialog dialog;

    public CardRedeemDialog$1(CardRedeemDialog cardRedeemDialog) {
        this.dialog = cardRedeemDialog;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Once the dialog is inactive, onStop no longer arms the onStart check.
        this.dialog.active = false;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        if (dialog.checkOnStart && dialog.active && dialog.dialog.isShowing()) {
            dialog.checkOnStart = false;
            if (MemberManager.session().isVip()) dialog.showRedeemed();
            else dialog.refresh(false);
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        dialog.checkOnStart = dialog.active;
    }
}
