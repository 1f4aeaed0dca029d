package com.galmebex.tools.snslogin.viewmodel;

/**
 * The page shown once a social login has been registered and bound: whether the member still has
 * to confirm the e-mail (smsStatus, the registration's isComplete).
 */
public class MemberBindedViewModel {
    private final String smsStatus;

    public MemberBindedViewModel(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getSmsStatus() {
        return smsStatus;
    }
}
