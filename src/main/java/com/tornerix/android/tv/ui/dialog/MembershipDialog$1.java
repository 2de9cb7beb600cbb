package com.tornerix.android.tv.ui.dialog;

import androidx.lifecycle.e_2;
import androidx.lifecycle.s_2;

import com.tornerix.android.tv.App;

import member.MemberManager;
import member.PayOrder;

class MembershipDialog$1 implements e_2 {
    public final MembershipDialog dialog;

    public MembershipDialog$1(MembershipDialog membershipDialog) {
        this.dialog = membershipDialog;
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
        this.dialog.release();
    }

    @Override // androidx.lifecycle.e_2
    public final void onStart(s_2 lifecycleOwner) {
        MembershipDialog membershipDialog = this.dialog;
        if (membershipDialog.checkOnStart && membershipDialog.active && membershipDialog.dialog.isShowing()) {
            membershipDialog.checkOnStart = false;
            PayOrder order = membershipDialog.order;
            // An order with status 3 goes straight to onOrderPaid.
            if (order != null && order.status == 3) {
                membershipDialog.onOrderPaid(order);
            } else {
                // An order matching any of these tests is dropped. Login state then picks between
                // reloading membership and showing login.
                if (order == null || order.orderId.isEmpty() || order.type == 7 || order.status == 6 || order.status == 3 || order.isExpired()) {
                    boolean loggedIn = MemberManager.account().isLoggedIn();
                    membershipDialog.order = null;
                    if (loggedIn) membershipDialog.loadMembership();
                    else membershipDialog.showLogin();
                } else {
                    membershipDialog.resumePolling();
                }
            }
        }
    }

    @Override // androidx.lifecycle.e_2
    public final void onStop(s_2 lifecycleOwner) {
        MembershipDialog membershipDialog = this.dialog;
        // An inactive dialog stops nothing and keeps checkOnStart as it is.
        if (!membershipDialog.active) return;
        membershipDialog.checkOnStart = true;
        // Both the pending task and the poller stop, so nothing polls until onStart calls
        // resumePolling.
        App.removeCallbacks(membershipDialog.pollTask);
        membershipDialog.poller.stop();
        membershipDialog.polling = false;
    }
}
