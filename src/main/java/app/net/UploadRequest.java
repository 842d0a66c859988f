package app.net;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects the files of an upload and builds the multipart body that carries them, one part
 * "file" per file.
 */
public class UploadRequest {
    /**
     * Every part is sent as plain bytes whatever the file type.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final List<String> files = new ArrayList<>();

    public UploadRequest withFile(String path) {
        // Null paths are dropped.
        if (path != null) {
            files.add(path);
        }
        return this;
    }

    public UploadRequest withFiles(String... paths) {
        if (paths != null) {
            for (String path : paths) {
                withFile(path);
            }
        }
        return this;
    }

    public List<String> getFiles() {
        // A read-only view; later additions still show through it.
        return Collections.unmodifiableList(files);
    }

    /**
     * MultipartBody.Builder.build throws with no parts, so at least one file is needed.
     */
    public RequestBody buildBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : files) {
            File file = new File(path);
            // The file is read when the body is written, not here; the part name is the last path
            // segment.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
        }
        return builder.build();
    }
}
