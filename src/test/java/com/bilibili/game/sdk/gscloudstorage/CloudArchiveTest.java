/*
 * Tests the cloud archive calls of GSCPubCommon (upload, info, download, delete and the manager
 * screen) with the player, game and server inherited from PayWebTestBase. Most tests first upload
 * the saves folder, which holds one file, slot1.dat with hp=10, and read the stored archive back
 * from the server by user and app id. Each facade call gets a fresh Answer and is awaited until
 * one of its callbacks marks it done. Failures are then read from its error and successes from its
 * result bundle.
 */
package com.bilibili.game.sdk.gscloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.base.commonlib.device.DeviceUtil;
import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerActivity;
import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerFragment;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.paths.SharePaths;
import com.calvalio.webcontainer.PayWebTestBase;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The cloud archive calls of the facade against the stand-in's storage. */
@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest extends PayWebTestBase {
    /**
     * Archive time passed to the upload and open calls; the server's archive and the info bundle
     * must give it back unchanged.
     */
    private static final long SAVED_AT = 1700000000L;
    private File saves;

    /** What the facade told the game; done once onSuccess or onFailed came. */
    private static class Answer implements CallbackListener {
        /**
         * Set by every callback after its payload, so await stops only once result or error is
         * filled.
         */
        boolean done;
        Bundle result;
        ObraTixError error;

        @Override
        public void onSuccess(Bundle bundle) {
            result = bundle;
            done = true;
        }

        @Override
        public void onFailed(ObraTixError e) {
            error = e;
            done = true;
        }

        @Override
        public void onError(ObraTixError e) {
            error = e;
            done = true;
        }
    }

    @Before
    public void storageHost() throws IOException {
        DeviceUtil.getInstance().init(app, "DEVICE_APP_KEY_PLACEHOLDER");
        // Registration is kept for the process until logout.
        GSCloudStorage.getInstance().resetRegisterInfo(null, null, null);
        // Each test starts from the same local save, slot1.dat holding hp=10, which uploads send
        // and downloads must restore.
        saves = new File(app.getFilesDir(), "saves");
        write(new File(saves, "slot1.dat"), "hp=10");
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parent folders so a file can be written into a new folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private Answer await(Answer answer) {
        await("the facade's answer", () -> answer.done);
        return answer;
    }

    private SharePaths.Archive upload() {
        Answer answer = await(call(a -> GSCPubCommon.getInstance().uploadArchive(game, "Chapter 3", saves.getPath(), SAVED_AT, a)));
        // The message joins the error code and text, so a failed upload reports why rather than
        // just a non-null error.
        assertNull(answer.error == null ? null : answer.error.getErrorCode() + " " + answer.error.getErrorMessage(), answer.error);
        // The upload is read back from the server's records, keyed by the player's uid and the app
        // id.
        return SharePaths.archiveOf(server, user.uid, APP_ID);
    }

    /**
     * Starts the facade call with a fresh Answer and returns it without waiting; callers wrap it
     * in await.
     */
    private static Answer call(java.util.function.Consumer<Answer> facadeCall) {
        Answer answer = new Answer();
        facadeCall.accept(answer);
        return answer;
    }

    @Test
    public void uploadZipsTheFolderUnderItsNameAndFetchArchiveInfoShowsIt() throws IOException {
        SharePaths.Archive stored = upload();
        assertEquals("Chapter 3", stored.archiveDesc);
        assertEquals(SAVED_AT, stored.archiveTime);
        // The archive is a zip whose first entry is named by the file's name inside the folder,
        // not its full path.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(stored.zip))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("slot1.dat", entry.getName());
        }
        // The storage was set up (for this game: the archive is filed under it) before the account registered.
        awaitRequest("/config/getConfig");

        Answer info = await(call(a -> GSCPubCommon.getInstance().fetchArchiveInfo(game, a)));
        assertEquals(stored.archiveId, info.result.getString("archiveId"));
        assertEquals("Chapter 3", info.result.getString("archiveDesc"));
        assertEquals(SAVED_AT, info.result.getLong("archiveTime"));
        // The size reported equals the byte length of the stored zip.
        assertEquals(stored.zip.length, info.result.getLong("archiveSize"));
    }

    @Test
    public void downloadPutsTheCloudArchiveBackInTheFolder() throws IOException {
        SharePaths.Archive stored = upload();
        // The local save is overwritten with hp=1, so reading hp=10 afterwards shows the cloud
        // copy replaced it.
        write(new File(saves, "slot1.dat"), "hp=1");
        Answer answer = await(call(a -> GSCPubCommon.getInstance().downloadArchive(game, stored.archiveId, saves.getPath(), a)));
        assertNull(answer.error);
        assertEquals("hp=10", new String(Files.readAllBytes(new File(saves, "slot1.dat").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aSaveThatCannotBeBackedUpIsKeptWhenTheArchiveDoesNotUnpack() throws IOException {
        SharePaths.Archive stored = upload();
        // Replaces the stored archive with bytes that are not a zip, so unpacking fails on
        // download.
        stored.zip = "not a zip".getBytes(StandardCharsets.UTF_8);
        // "." + name + "_cs_bak" is longer than a file name may be, so the backup rename fails.
        File local = new File(app.getFilesDir(), "s".repeat(250));
        write(new File(local, "slot1.dat"), "hp=1");
        Answer answer = await(call(a -> GSCPubCommon.getInstance().downloadArchive(game, stored.archiveId, local.getPath(), a)));
        assertTrue(answer.error != null);
        // After the failed download, the local save still holds what was written before it.
        assertEquals("hp=1", new String(Files.readAllBytes(new File(local, "slot1.dat").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deleteRemovesTheArchiveAndAnUnknownOneFails() {
        SharePaths.Archive stored = upload();
        Answer unknown = await(call(a -> GSCPubCommon.getInstance().deleteArchive(game, "archive-x", a)));
        // The unknown id fails with the server's no-archive code, parsed to the int the error
        // carries.
        assertEquals(Integer.parseInt(SharePaths.NO_ARCHIVE), unknown.error.getErrorCode());
        assertNull(await(call(a -> GSCPubCommon.getInstance().deleteArchive(game, stored.archiveId, a))).error);
        Answer info = await(call(a -> GSCPubCommon.getInstance().fetchArchiveInfo(game, a)));
        assertNull(info.error);
        // After deletion, fetching info succeeds with no error and a null result bundle.
        assertNull(info.result);
    }

    @Test
    public void theManagerShowsTheLocalAndTheCloudArchive() {
        SharePaths.Archive stored = upload();
        Answer answer = await(call(a -> GSCPubCommon.getInstance().openArchiveManager(game, "Chapter 3", saves.getPath(), SAVED_AT, a)));
        assertNull(answer.error);
        ArchiveManagerActivity screen = open(ArchiveManagerActivity.class);
        ArchiveManagerFragment manager = (ArchiveManagerFragment) screen.getFragmentManager().findFragmentByTag("ArchiveManagerFragment");
        // The test waits until both the local and the remote card are visible before reading the
        // presenter.
        await("both cards", () -> manager.rlLocalContent.getVisibility() == View.VISIBLE
                && manager.rlRemoteContent.getVisibility() == View.VISIBLE);
        assertEquals(saves.getPath(), manager.presenter.localFilePath);
        assertEquals(stored.archiveId, manager.presenter.getRemoteInfo().getId());
        assertTrue(manager.tvLocalSize.getText().length() > 0);
        assertEquals(View.VISIBLE, manager.tvRemoteDelete.getVisibility());
    }

    @Test
    public void aTouristIsRefusedBeforeAnyStorageCall() {
        // Login type 5 marks the player as a tourist; it is saved to the user database so the
        // facade's check reads it.
        user.login_type = "5";
        UserDbManager.getInstance().saveUserWithType(user.uid, user.login_type, user);
        Answer answer = await(call(a -> GSCPubCommon.getInstance().fetchArchiveInfo(game, a)));
        assertEquals(-11001, answer.error.getErrorCode());
        // The refusal comes before storage registration: no register request reached the server.
        assertNull(server.last("/account/registerAccount"));
    }

    @Test
    public void anArchiveOverTenMegabytesIsNotUploaded() throws IOException {
        try (RandomAccessFile big = new RandomAccessFile(new File(saves, "big.dat"), "rw")) {
            // 10 MiB plus one byte, 10485761 bytes, one byte over ten megabytes; setLength sizes
            // the file without writing its content.
            big.setLength(10 * 1024 * 1024 + 1);
        }
        Answer answer = await(call(a -> GSCPubCommon.getInstance().uploadArchive(game, "Chapter 4", saves.getPath(), SAVED_AT, a)));
        assertEquals(-11001, answer.error.getErrorCode());
        // The refused archive never reaches the upload endpoint.
        assertNull(server.last("/storage/uploadStorage"));
    }
}
