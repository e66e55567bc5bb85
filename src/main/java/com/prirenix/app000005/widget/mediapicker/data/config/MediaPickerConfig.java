/*
 * Holds the settings for one media picker session and carries them between components as a
 * Parcelable. The no-argument constructor fills in defaults. The nested Builder changes one such
 * instance through chained setters and hands it out from build. The outer getters and setters
 * expose the same fields. writeToParcel and the Parcel constructor must stay mirror images, with
 * the same fields, types and order, and the view colours appended last through writeViewConfig and
 * readViewConfig.
 */
package com.prirenix.app000005.widget.mediapicker.data.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirenix.app000005.widget.mediapicker.api.ImageEngine;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.feature.engine.DefaultImageEngine;

import java.util.List;

public class MediaPickerConfig implements Parcelable {
    /**
     * Plain int with no range check in this class; the constructor starts it at 1 and it is
     * parcelled unchanged.
     */
    private int mode;
    private ViewConfig viewConfig;
    /**
     * Parcelled by ordinal, so the order of the MediaType constants must be identical on the
     * writing and the reading side.
     */
    private MediaType mediaType;
    /**
     * Nothing here initialises this list, so it may be null; Parcel writeStringList and
     * createStringArrayList carry a null list through as null.
     */
    private List<String> selectedPaths;
    private boolean multiSelect;
    private boolean showCamera;
    private boolean showPreview;
    private int columnCount;
    private int spanCount;
    private ImageEngine imageEngine;
    /**
     * Both size limits start at -1 and travel as longs; this class does not check that the minimum
     * is below the maximum.
     */
    private long minFileSize;
    private long maxFileSize;

    /**
     * Stays null unless set through setExtraConfig or the Builder.
     */
    private ExtraConfig extraConfig;

    /**
     * Defaults are image media, mode 1, both file sizes -1, 4 columns, span 2, camera hidden, a
     * ViewConfig from its own builder and a DefaultImageEngine. multiSelect and showPreview keep
     * their false default, and selectedPaths and extraConfig stay null.
     */
    public MediaPickerConfig() {
        mediaType = MediaType.TYPE_IMAGE;
        mode = 1;
        minFileSize = -1;
        maxFileSize = -1;

        columnCount = 4;
        spanCount = 2;
        showCamera = false;

        viewConfig = new ViewConfig.Builder().create();

        imageEngine = new DefaultImageEngine();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and a mismatch shifts every
     * later read. It does not run the no-argument constructor, so only the fields read here are
     * set. An ordinal outside MediaType.values() throws ArrayIndexOutOfBoundsException.
     */
    protected MediaPickerConfig(Parcel in) {
        mediaType = MediaType.values()[in.readInt()];
        mode = in.readInt();
        minFileSize = in.readLong();
        maxFileSize = in.readLong();
        selectedPaths = in.createStringArrayList();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        multiSelect = in.readByte() != 0;
        showPreview = in.readByte() != 0;
        columnCount = in.readInt();
        spanCount = in.readInt();
        showCamera = in.readByte() != 0;
        // Must stay last, to match writeViewConfig at the end of writeToParcel.
        readViewConfig(in);
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel, delegating to
     * the Parcel constructor.
     */
    public static final Creator<MediaPickerConfig> CREATOR = new Creator<MediaPickerConfig>() {
        @Override
        public MediaPickerConfig createFromParcel(Parcel in) {
            return new MediaPickerConfig(in);
        }

        @Override
        public MediaPickerConfig[] newArray(int size) {
            return new MediaPickerConfig[size];
        }
    };

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getMinFileSize() {
        return minFileSize;
    }

    public void setMinFileSize(long minFileSize) {
        this.minFileSize = minFileSize;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(ExtraConfig extra) {
        this.extraConfig = extra;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws NullPointerException if mediaType was set to null.
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(mode);
        dest.writeLong(minFileSize);
        dest.writeLong(maxFileSize);
        dest.writeStringList(selectedPaths);
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeByte((byte) (showPreview ? 1 : 0));
        dest.writeInt(columnCount);
        dest.writeInt(spanCount);
        dest.writeByte((byte) (showCamera ? 1 : 0));
        writeViewConfig(dest);
    }

    /**
     * Writes the seven colour ints in a fixed order, top bar colour first and background colour
     * seventh, and readViewConfig must consume them in that order. A null viewConfig throws
     * NullPointerException here.
     */
    private void writeViewConfig(Parcel dest) {
        dest.writeInt(viewConfig.getTopBarColor());
        dest.writeInt(viewConfig.getTopBarTextColor());
        dest.writeInt(viewConfig.getBottomBarColor());
        dest.writeInt(viewConfig.getBottomBarTextColor());
        dest.writeInt(viewConfig.getCheckedColor());
        dest.writeInt(viewConfig.getUncheckedColor());
        dest.writeInt(viewConfig.getBackgroundColor());
    }

    private void readViewConfig(Parcel in) {
        // Java evaluates the chained calls left to right, so each readInt is consumed in the same
        // position as its matching write; reordering these setters would swap colours.
        this.viewConfig = new ViewConfig.Builder()
                .setTopBarColor(in.readInt())
                .setTopBarTextColor(in.readInt())
                .setBottomBarColor(in.readInt())
                .setBottomBarTextColor(in.readInt())
                .setCheckedColor(in.readInt())
                .setUncheckedColor(in.readInt())
                .setBackgroundColor(in.readInt())
                .build();
    }

    /**
     * Wraps a single MediaPickerConfig created with the defaults; every setter writes straight
     * into it and returns this for chaining.
     */
    public static class Builder {
        private MediaPickerConfig config = new MediaPickerConfig();

        /**
         * 创建MediaPickerConfig
         *
         * @return 配置信息
         */
        public MediaPickerConfig build() {
            // Returns the same instance each time, not a copy, so setters called after build still
            // change the config already handed out.
            return config;
        }

        /**
         * @return 获取配置的媒体文件类型。@{@link MediaType}
         */
        public MediaType getMediaType() {
            return config.mediaType;
        }

        /**
         * 设置配置的媒体文件类型，默认类型为：{@link MediaType#TYPE_IMAGE}
         *
         * @param type 用于设置目标媒体文件类型
         * @return Builder
         */
        public Builder setMediaType(MediaType type) {
            // There is no null check here; a null type is stored and only fails later, when the
            // config is written to a parcel.
            config.mediaType = type;
            return this;
        }

        /**
         * @return 获取当前模式
         */
        public int getMode() {
            return config.mode;
        }

        /**
         * 设置模式
         *
         * @param mode 模式
         * @return Builder
         */
        public Builder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        /**
         * @return 获取文件能选取的最小文件
         */
        public long getMinFileSize() {
            return config.minFileSize;
        }

        /**
         * 设置文件能选取的最小文件
         *
         * @param minFileSize 最小文件大小
         * @return Builder
         */
        public Builder setMinFileSize(long minFileSize) {
            config.minFileSize = minFileSize;
            return this;
        }

        /**
         * @return 获取能选取的文件的最大大小
         */
        public long getMaxFileSize() {
            return config.maxFileSize;
        }

        /**
         * 设置能选取的文件的最大大小
         *
         * @param maxFileSize 最大文件大小
         * @return Builder
         */
        public Builder setMaxFileSize(long maxFileSize) {
            config.maxFileSize = maxFileSize;
            return this;
        }

        /**
         * @return 获取以选择的文件路径
         */
        public List<String> getSelectedPaths() {
            return config.selectedPaths;
        }

        /**
         * 设置已选择的文件路径
         *
         * @param selectedPaths 已选择的文件路径
         * @return Builder
         */
        public Builder setSelectedPaths(List<String> selectedPaths) {
            config.selectedPaths = selectedPaths;
            return this;
        }

        /**
         * @return 额外的配置信息
         */
        public ExtraConfig getExtraConfig() {
            return config.extraConfig;
        }

        /**
         * 设置额外配置信息
         *
         * @param extra 额外的配置信息
         * @return Builder
         */
        public Builder setExtraConfig(ExtraConfig extra) {
            config.extraConfig = extra;
            return this;
        }

        /**
         * @return 获取已设置的单选，多选模式信息
         */
        public boolean isMultiSelect() {
            return config.multiSelect;
        }

        /**
         * 设置单选，多选模式
         *
         * @param multiSelect true为多选，false为单选
         * @return Builder
         */
        public Builder setMultiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        /**
         * @return 是否可以预览
         */
        public boolean isShowPreview() {
            return config.showPreview;
        }

        /**
         * 设置是否可以预览
         *
         * @param showPreview 是否可以预览
         * @return Builder
         */
        public Builder setShowPreview(boolean showPreview) {
            config.showPreview = showPreview;
            return this;
        }

        /**
         * @return 每一行默认显示的列数
         */
        public int getColumnCount() {
            return config.columnCount;
        }

        /**
         * 设置每一行默认显示的列数
         *
         * @param columnCount 每一行默认显示的列数
         * @return Builder
         */
        public Builder setColumnCount(int columnCount) {
            config.columnCount = columnCount;
            return this;
        }

        /**
         * @return 获取网格间隔数
         */
        public int getSpanCount() {
            return config.spanCount;
        }

        /**
         * 设置网格的间隔数，默认为2
         *
         * @param spanCount 默认间隔数
         * @return Builder
         */
        public Builder setSpanCount(int spanCount) {
            config.spanCount = spanCount;
            return this;
        }

        /**
         * @return 是否显示拍摄按键
         */
        public boolean isShowCamera() {
            return config.showCamera;
        }

        /**
         * 设置是在显示拍摄按键
         *
         * @param showCamera 是否显示
         * @return Builder
         */
        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        /**
         * @return 获取相关的文件显示界面配置
         */
        public ViewConfig getViewConfig() {
            return config.viewConfig;
        }

        /**
         * 设置文件显示界面配置
         *
         * @param viewConfig 文件显示界面配置
         * @return Builder
         */
        public Builder setViewConfig(ViewConfig viewConfig) {
            config.viewConfig = viewConfig;
            return this;
        }

        /**
         * @return 获取图片加载引擎
         */
        public ImageEngine getImageEngine() {
            return config.imageEngine;
        }

        /**
         * 设置图片加载引擎，用于加载图片到ImageView
         * 如果不设置引擎，会使用默认的图片引擎
         *
         * @param imageEngine 选择的图片引擎
         * @return Builder
         */
        public Builder setImageEngine(ImageEngine imageEngine) {
            // A null engine is stored as given and replaces the DefaultImageEngine set by the
            // constructor.
            config.imageEngine = imageEngine;
            return this;
        }
    }
}
