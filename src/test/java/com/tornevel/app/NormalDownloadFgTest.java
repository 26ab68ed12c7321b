/*
 * Checks that NormalDownloadFg, hosted in a plain SupportActivity, lists only the PDF files in the
 * folder under Constants.PDF_DIR named by its course id. A tap on a row starts PDFActivity with
 * that file's absolute path in the param1 extra.
 */
package com.tornevel.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tornevel.app.app.Constants;
import com.tornevel.app.mvp.ui.PDFActivity;
import com.tornevel.app.mvp.ui.main.NormalDownloadFg;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** NormalDownloadFg: lists a course's downloaded PDFs, and a tap opens one in PDFActivity. */
public class NormalDownloadFgTest extends BaseAppTest {

    @Test
    public void listsTheFilesAndOpensTheTappedOne() throws Exception {
        // The folder name must match the id given to getInstance; the .txt file beside the PDF
        // checks that non-PDF files are skipped, so the list has 1 row, not 2.
        File folder = new File(Constants.PDF_DIR, "101");
        folder.mkdirs();
        File notes = new File(folder, "calculus-notes.pdf");
        notes.createNewFile();
        new File(folder, "readme.txt").createNewFile();
        // Storage permission is granted before the fragment is added, so it can read the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);

        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view and list exist before idling loads the
        // rows.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NormalDownloadFg.getInstance("101", "高等数学强化班")).commitNow();
        idle(100);
        RecyclerView list = host.findViewById(R.id.fg_download_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("calculus-notes.pdf", ((TextView) row.itemView.findViewById(R.id.download_name)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(notes.getAbsolutePath(), opened.getStringExtra("param1"));
    }
}
