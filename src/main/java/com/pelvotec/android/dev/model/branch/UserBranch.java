package com.pelvotec.android.dev.model.branch;

/**
 * One branch of the library, parsed from the branches call; the spinners show its name.
 */
public class UserBranch {

    private String branchId;
    private String branchName;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    @Override
    public String toString() {
        return branchName;
    }
}
