/*
 * Checks the full-size image viewer by colour. The test signs a statement line with an all-red
 * photo, then screenshots the viewer and reads one middle pixel to tell the photo (red) from the
 * signature (not red). The long chain of setup commands creates and signs that line. Each later
 * step asserts which image the viewer shows after a tap or a swipe.
 */
package com.mivator.labor.client;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 大图查看: the leader opens a signed statement line's signature and photo (a red picture) and pages between them. */
public class ViewPhotoJobsTest extends JobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Whether the middle of the screen, as shot now, shows the red photo. */
    private boolean showsPhoto() throws Exception {
        // newFile gives a fresh file on each call, so every shot lands in its own PNG.
        File f = tmp.newFile();
        does("shot " + f);
        // The PNG is read back with alpha, so a pure red pixel compares equal to 0xFFFF0000.
        return ImageIO.read(f).getRGB(180, 320) == 0xFFFF0000;
    }

    @Test
    public void jobViewPhoto() throws Exception {
        File face = tmp.newFile("face.png");
        BufferedImage red = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        // Fills all 900 pixels of the 30×30 image: i % 30 is the column and i / 30 the row, so i =
        // 31 sets pixel (1, 1).
        for (int i = 0; i < 900; i++) red.setRGB(i % 30, i / 30, 0xFF0000);
        ImageIO.write(red, "png", face);
        login("13800000001", "123456");
        does("tap main_tab_knowledge", "tap fragment_class_statements", "tap statements_increase",
                "tap increase_statements_chooseProject_rl", "item work_sheet_project_contentList 0",
                "tap increase_statements_chooseWorker_rl", "item choose_workmate_listView 0", "tap choose_workmate_confirm",
                "tap increase_statements_next", "type statements_edit_item_actual 1000", "tap statements_edit_confirm",
                "item statements_listView 0", "item salary_sheet_list_view 0",
                "swipe salary_confirm_palette right", "photo " + face, "tap salary_confirm_confirm", "item salary_sheet_list_view 0");
        String out = does("tap salary_bills_confirm_photo_2");
        assertTrue(out, out.contains("ZoomImageViewActivity") && out.contains("illegal_zoomImageView  ZoomImageView"));
        assertTrue("the tapped photo first", showsPhoto());
        // Swiping left pages from the photo to the signature. Swiping up then leaves the viewer
        // for the signed statement detail.
        does("swipe zoom_image_view_page left");
        assertTrue("then the signature", !showsPhoto());
        assertTrue(does("swipe zoom_image_view_page up").contains("== com.mivator.labor.client.labor.activity.group.StatementsDetailHaveSignActivity"));
        does("tap salary_bills_confirm_photo");
        assertTrue("the tapped signature first", !showsPhoto());
    }
}
