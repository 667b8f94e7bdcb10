/*
 * Lists the copies of a media item, labelling each with its copy number, its accession number when
 * present, and the name of the branch that holds it. Branch names come from the user branch list
 * passed in at construction; getBranchName looks each one up by branch id.
 */
package com.pelvotec.android.dev.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.branch.UserBranch;
import com.pelvotec.android.dev.model.mediadetails.MediaCopy;

import java.util.List;

public class CopyListAdapter extends BaseQuickAdapter<MediaCopy, BaseViewHolder> {

    List<UserBranch> userBranchList;


    public CopyListAdapter(List<MediaCopy> data, List<UserBranch> userBranchList) {
        super(R.layout.item_copies_list, data);
        this.userBranchList = userBranchList;

    }

    @Override
    protected void convert(BaseViewHolder holder, MediaCopy item) {

        // Example: accession 12 and copy 3 give "ASN 12, Copy no 3"; with no accession number only
        // "Copy no 3" is shown.
        if (item.getAccessorNo() != null) {
            holder.setText(R.id.txtAuthorName, "ASN " + item.getAccessorNo() +
                    ", Copy no " + item.getCopyNo());
        } else {
            holder.setText(R.id.txtAuthorName, "Copy no " + item.getCopyNo());
        }

        // When the copy has no branch id, the branch text is not set at all.
        if (item.getLibraryBranchId() != null) {
            String branchName = getBranchName(item.getLibraryBranchId());
            holder.setText(R.id.txtBranchName, branchName);
        }

    }

    /**
     * A linear search that returns the name of the first branch whose id matches, or an empty
     * string when none matches.
     */
    public String getBranchName(String id) {

        String branchName = "";

        for (int i = 0; i < userBranchList.size(); i++) {

            if (userBranchList.get(i).getBranchId().equals(id)) {
                branchName = userBranchList.get(i).getBranchName();
                break;
            }

        }

        return branchName;
    }

}
