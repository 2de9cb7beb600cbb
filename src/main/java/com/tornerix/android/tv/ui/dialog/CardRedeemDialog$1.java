package com.tornerix.android.tv.ui.dialog;

import androidx.lifecycle.e_2;
import androidx.lifecycle.s_2;

import member.MemberManager;

class CardRedeemDialog$1 implements e_2 {
    public final CardRedeemDialog dialog;

    public CardRedeemDialog$1(CardRedeemDialog cardRedeemDialog) {
        this.dialog = cardRedeemDialog;
    }

    @Override // androidx.lifecycle.e_2
    public final void a(s_2 lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void b(s_2 lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void d(s_2 lifecycleOwner) {
    }

    @Override // androidx.lifecycle.e_2
    public final void onDestroy(s_2 lifecycleOwner) {
        // Once inactive, later stops leave checkOnStart false.
        this.dialog.active = false;
    }

    @Override // androidx.lifecycle.e_2
    public final void onStart(s_2 lifecycleOwner) {
        CardRedeemDialog cardRedeemDialog = this.dialog;
        // The recheck runs at most once per stop and start, and only while the dialog is showing.
        if (cardRedeemDialog.checkOnStart && cardRedeemDialog.active && cardRedeemDialog.dialog.isShowing()) {
            cardRedeemDialog.checkOnStart = false;
            if (MemberManager.session().isVip()) cardRedeemDialog.showRedeemed();
            else cardRedeemDialog.refresh(false);
        }
    }

    @Override // androidx.lifecycle.e_2
    public final void onStop(s_2 lifecycleOwner) {
        CardRedeemDialog cardRedeemDialog = this.dialog;
        // Only an active dialog rechecks on the next start. Stopping an inactive one clears the
        // flag.
        cardRedeemDialog.checkOnStart = cardRedeemDialog.active;
    }
}
