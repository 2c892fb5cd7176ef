/*
 * Turns hex text read from a BIN file into a PDF in two steps picked by kind. Kind 0, built with
 * the source path, shows a non-cancelable dialog that proposes the source name without its
 * extension; Ok goes to RenameConfirmListener and Cancel finishes the activity. Kind 1, built with
 * the name field, writes the text as one centered paragraph to outputDir/name.pdf, records the
 * path through BinViewerActivity.recordFile, and runs FileLoadRunnable kind 1 on the activity's
 * executor to open it. The same fields carry different values per kind, and each constructor fixes
 * kind to match.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;
import com.bin.file.reader.viewer.activities.BinViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;

import com.lowagie.text.pdf.PdfWriter;

public final class PdfCreateRunnable implements Runnable {
    // 0 asks for the pdf name, otherwise the pdf is written with the entered name
    public final int kind;
    public final BinToPdfActivity activity;
    /**
     * The output directory String for kind 0, the name EditText for kind 1.
     */
    public final Object payload;
    /**
     * The source file path for kind 0, the output directory for kind 1.
     */
    public final String filePath;
    public final StringBuilder builder;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BinToPdfActivity pdfActivity = this.activity;
                String sourcePath = this.filePath;
                String outputDir = (String) this.payload;
                StringBuilder sb = this.builder;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(pdfActivity, "this$0");
                p3.f_2.e(sourcePath, "$filePathhh");
                p3.f_2.e(sb, "$builder");
                AlertDialog.Builder builder = new AlertDialog.Builder(pdfActivity);
                // Back presses and outside taps don't close the dialog, so only Ok or Cancel ends
                // it.
                builder.setCancelable(false);
                EditText editText = new EditText(pdfActivity);
                builder.setTitle("Rename your pdf file:");
                builder.setView(editText);
                // lastIndexOf gives -1 when there is no slash, so the name then starts at 0 and
                // the whole path is kept.
                int nameStart = sourcePath.lastIndexOf("/") + 1;
                String fileName = sourcePath.substring(nameStart);
                p3.f_2.d(fileName, "this as java.lang.String).substring(startIndex)");
                // The first dot ends the base name, so "data.v2.bin" gives index 4 and proposes
                // "data"; with no dot the whole name is used.
                int dotIndex = fileName.indexOf(".");
                String baseName = fileName.substring(0, dotIndex < 0 ? fileName.length() : dotIndex);
                p3.f_2.d(baseName, "this as java.lang.String…ing(startIndex, endIndex)");
                editText.setText(baseName);
                builder.setPositiveButton("Ok", new RenameConfirmListener(pdfActivity, editText, outputDir, sb));
                builder.setNegativeButton("Cancel", new DialogActionListener(pdfActivity, 1));
                builder.show();
                return;
            }
            default: {
                BinToPdfActivity pdfActivity = this.activity;
                EditText editText = (EditText) this.payload;
                String path = this.filePath;
                StringBuilder sb = this.builder;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(pdfActivity, "this$0");
                p3.f_2.e(editText, "$edittext");
                p3.f_2.e(sb, "$builder");
                // Stored on the activity because FileLoadRunnable reads it to build the viewer
                // title.
                pdfActivity.fileName = editText.getText().toString();

                // Example: directory dir and entered name data give dir/data.pdf.
                File file = new File(path + "/" + pdfActivity.fileName + ".pdf");
                String content = sb.toString();
                p3.f_2.d(content, "builder.toString()");
                String absolutePath = file.getAbsolutePath();
                p3.f_2.d(absolutePath, "filee.absolutePath");
                Document document = new Document();
                String errorPrefix = "ioException:";
                // Set only after the paragraph is added, so a failure at any earlier step leaves
                // it false.
                boolean written = false;
                try {
                    try {
                        File outputFile = new File(absolutePath);
                        // The writer must be tied to the document before open for its content to
                        // reach the file.
                        PdfWriter.getInstance(document, new FileOutputStream(outputFile));
                        document.open();
                        Paragraph element = new Paragraph(content);
                        element.setAlignment(Element.ALIGN_CENTER);
                        document.add(element);
                        written = true;
                    } catch (DocumentException e) {
                        errorPrefix = "DocumentException:";
                        Log.e("PDFCreator", p3.f_2.j(errorPrefix, e));
                    } catch (IOException e) {
                        Log.e("PDFCreator", p3.f_2.j(errorPrefix, e));
                    }
                } finally {
                    // Closing completes the PDF output and runs on the success path and the
                    // failure path alike.
                    document.close();
                    Log.e("PDFCreator", "ioException:$");
                }
                // A pdf that could not be written is neither recorded nor opened.
                if (!written) {
                    Toast.makeText(pdfActivity, "Invalid File", Toast.LENGTH_SHORT).show();
                    // On failure the path is never recorded and the conversion screen closes.
                    pdfActivity.finish();
                    return;
                }
                // Recorded before the viewer opens, so the entry exists even if opening the viewer
                // fails.
                BinViewerActivity.recordFile(pdfActivity, absolutePath);

                ((LinearLayoutCompat) pdfActivity.getBinding().loadingLayout).setVisibility(0);
                // FileLoadRunnable kind 1 opens the viewer and then posts the step that finishes
                // this activity.
                pdfActivity.executor.execute(new FileLoadRunnable(pdfActivity, absolutePath, 1));
                return;
            }
        }
    }

    /**
     * Used by RenameConfirmListener for the write step.
     */
    public PdfCreateRunnable(BinToPdfActivity binToPdfActivity, EditText editText, String outputDir, StringBuilder sb) {
        this.kind = 1;
        this.activity = binToPdfActivity;
        this.payload = editText;
        this.filePath = outputDir;
        this.builder = sb;
    }

    /**
     * Used after the hex text is read, to show the rename dialog.
     */
    public PdfCreateRunnable(BinToPdfActivity binToPdfActivity, String sourcePath, String outputDir, StringBuilder sb) {
        this.kind = 0;
        this.activity = binToPdfActivity;
        this.filePath = sourcePath;
        this.payload = outputDir;
        this.builder = sb;
    }
}
