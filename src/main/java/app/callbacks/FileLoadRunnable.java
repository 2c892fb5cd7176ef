package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Kind 0 runs off the UI thread and reads the source file into hex text. Any other kind opens the
 * pdf that was written.
 */
public final class FileLoadRunnable implements Runnable {
    // 0 reads the source file as hex, otherwise the created pdf is opened
    public final int kind;
    public final BinToPdfActivity activity;
    public final String filePath;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BinToPdfActivity pdfActivity = this.activity;
                String sourcePath = this.filePath;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(pdfActivity, "this$0");
                p3.f_2.c(sourcePath);
                File file = new File(sourcePath);
                try {
                    StringBuilder sb = readHex(file);
                    Log.d("ContentValues", p3.f_2.j("byteIs:tyb3", sb));
                    String outputDir = pdfActivity.getDirectoryPath(pdfActivity, "/bintopdf");
                    // The dialog must be built on the UI thread, so the hex text is passed
                    // there instead of being used here.
                    pdfActivity.runOnUiThread(new PdfCreateRunnable(pdfActivity, sourcePath, outputDir, sb));
                } catch (IOException e) {
                    // After a read error no rename dialog appears and the partial hex text is
                    // dropped.
                    // The user is told that the file could not be read.
                    e.printStackTrace();
                    pdfActivity.runOnUiThread(() -> Toast.makeText(pdfActivity, "Invalid File", Toast.LENGTH_SHORT).show());
                }
                // Reached after both success and failure, so the loading layout is always hidden
                // once reading ends.
                pdfActivity.handler.post(new VisibilityRunnable(pdfActivity, 0));
                return;
            }
            default: {
                BinToPdfActivity pdfActivity = this.activity;
                String destPath = this.filePath;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(pdfActivity, "this$0");
                p3.f_2.e(destPath, "$mDestFile");
                try {
                    // Uses the name entered in the rename dialog, so the viewer title matches the
                    // written file name.
                    String title = p3.f_2.j(pdfActivity.fileName, ".pdf");
                    Intent intent = new Intent(pdfActivity, PdfViewerActivity.class);
                    intent.putExtra("pdf_file_url", destPath);
                    intent.putExtra("pdf_file_title", title);
                    intent.putExtra("pdf_file_directory", "");
                    intent.putExtra("enable_download", false);
                    intent.putExtra("from_assests", false);
                    PdfViewerActivity.y = true;
                    pdfActivity.startActivity(intent);
                } catch (Exception e) {
                    // If opening fails, the user sees a toast. In either case the kind 2 post
                    // below hides the layout and finishes this activity.
                    e.printStackTrace();
                    Toast.makeText(pdfActivity, "Invalid File", 0).show();
                }
                pdfActivity.handler.post(new VisibilityRunnable(pdfActivity, 2));
                return;
            }
        }
    }

    // The file's bytes as hex text, also shown by the BIN viewer
    public static StringBuilder readHex(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The file is read in chunks of up to 1024 bytes. read returns -1 only at end
            // of file.
            byte[] buffer = new byte[1024];
            // Each byte becomes two hex digits; bytes are separated by spaces
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > -1) {
                    int index = 0;
                    while (index < read) {
                        // %02x formats a negative byte as unsigned, so -1 gives "ff" and
                        // 10 gives "0a".
                        String format = String.format("%02x", buffer[index]);
                        p3.f_2.d(format, "format(format, *args)");
                        // A space goes before every byte but the file's first, chunks
                        // included, so no two values run together.
                        sb.append(sb.length() == 0 ? "" : " ");
                        sb.append(format);
                        index++;
                    }
                } else {
                    return sb;
                }
            }
        }
    }

    public FileLoadRunnable(BinToPdfActivity binToPdfActivity, String filePath, int i) {
        this.kind = i;
        this.activity = binToPdfActivity;
        this.filePath = filePath;
    }
}
