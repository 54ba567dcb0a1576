/*
 * A single shared instance passes images picked from the album or camera between the picker
 * screens and their caller. It holds the checked list, the camera output path, the caller's
 * existing image count and a result flag. Values persist for the life of the process, from one
 * picking to the next, unless a caller changes them.
 */
package com.privavo.appzero.common.widgets.album;

import com.privavo.appzero.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册和拍照选中的图片，在选择界面和调用者之间传递
 */
public class LocalImageHelper {
    private static final LocalImageHelper instance = new LocalImageHelper();

    /**
     * getCheckedItems returns this list itself, so callers add and remove entries on the same list
     * every screen sees.
     */
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private String cameraImgPath;
    private int currentSize;
    private boolean resultOk;

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /**
     * 生成并记住拍照保存的路径
     */
    public String setCameraImgPath() {
        File dir = new File(FileUtils.getFileDir(), "camera");
        dir.mkdirs();
        // Each call builds a new name from the current time in milliseconds and stores it, so
        // getCameraImgPath gives the latest path after the camera app returns.
        cameraImgPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    /**
     * 调用者已有的图片数
     */
    public int getCurrentSize() {
        return currentSize;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private String path;
        private int orientation;

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
