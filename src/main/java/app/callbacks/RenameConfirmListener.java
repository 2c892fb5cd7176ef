/*
 * Handles Ok in the rename dialog: it shows the loading layout, runs PdfCreateRunnable kind 1 on
 * the activity's executor to write the PDF, and posts VisibilityRunnable kind 1 to the handler so
 * the layout is shown again. The EditText itself is passed, not its text, so the name is read when
 * the write step runs.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;

public final class RenameConfirmListener implements DialogInterface.OnClickListener {
    public final BinToPdfActivity activity;
    public final EditText editText;
    /**
     * Holds the output directory, not a file path.
     */
    public final String filePath;
    public final StringBuilder builder;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BinToPdfActivity binToPdfActivity = this.activity;
        EditText editText = this.editText;
        String outputDir = this.filePath;
        StringBuilder sb = this.builder;
        int marker = BinToPdfActivity.marker;
        p3.f_2.e(binToPdfActivity, "this$0");
        p3.f_2.e(editText, "$edittext");
        p3.f_2.e(sb, "$builder");
        ((LinearLayoutCompat) binToPdfActivity.getBinding().loadingLayout).setVisibility(0);
        binToPdfActivity.executor.execute(new PdfCreateRunnable(binToPdfActivity, editText, outputDir, sb));
        binToPdfActivity.handler.post(new VisibilityRunnable(binToPdfActivity, 1));
    }

    public RenameConfirmListener(BinToPdfActivity binToPdfActivity, EditText editText, String outputDir, StringBuilder sb) {
        this.activity = binToPdfActivity;
        this.editText = editText;
        this.filePath = outputDir;
        this.builder = sb;
    }
}
