/*
 * Shows a single-choice dialog of four report reasons for an article and keeps the checked reason
 * in a field. The positive button passes that reason and the article id to
 * FlurryModule.logReportArticle, dismisses the dialog and then opens a second dialog saying the
 * report was sent. Cancel closes the dialog without logging anything.
 */
package module.chipk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ReportDialog {

    private String mReportReason;

    public ReportDialog(Context context) {
        mContext = context;
    }

    public void show(long articleId) {

        String[] choice = new String[]{"垃圾廣告", "人身攻擊", "詐欺或誘導", "騷擾或霸凌"};
        // Reset on every show because the list preselects index 0. Without it, a reason picked in
        // an earlier cancelled dialog would be logged while the first item appears checked.
        mReportReason = choice[0];

        new AlertDialog.Builder(mContext)
                .setTitle("請選擇檢舉原因")
                .setSingleChoiceItems(choice, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mReportReason = choice[which];
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FlurryModule.logReportArticle(mReportReason, articleId);
                        dialog.dismiss();

                        showReportResultDialog();
                    }
                }).create().show();
    }

    private Context mContext;

    private void showReportResultDialog(){
        new AlertDialog.Builder(mContext)
                .setTitle("檢舉已送出")
                .setMessage("系統管理員將會根據" + "\n" + "檢舉內容送適當處理")
                .setPositiveButton("確定", null)
                .create().show();
    }

}
