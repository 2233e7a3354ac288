package com.dormevio.zhiyue.android.view.navigation.clip.binder;

import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.navigation.clip.holder.ClipViewHolder;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipIconResources;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipSizeProvider;

/**
 * Clip图片设置类
 */
public class ClipImageBinder {
    /**
     * 处理图片的显示
     */
    public static void bindImage(ClipViewHolder vh, ClipMeta meta,
                                 ClipIconResources resources, ClipSizeProvider sizeProvider, boolean animating) {
        // Type 1 shows the icon at its own size, types 2 and 3 the image at the provider's fixed
        // size, other types go to the default path. Each branch passes animating on to
        // bindImageWithFallback.
        switch (meta.getShowType()) {
            case 1:
                bindIconImage(vh, meta, resources, sizeProvider, animating);
                break;
            case 2:
                bindWideImage(vh, meta, resources, sizeProvider, animating);
                break;
            case 3:
                bindLargeImage(vh, meta, resources, sizeProvider, animating);
                break;
            default:
                bindDefaultImage(vh, meta, resources, sizeProvider, animating);
                break;
        }
    }

    /**
     * 绑定大图
     *
     * @param vh           view holder
     * @param meta         meta data
     * @param resources    resources
     * @param sizeProvider size数据
     * @param animating    是否处于动画中
     */
    private static void bindLargeImage(ClipViewHolder vh, ClipMeta meta, ClipIconResources resources,
                                       ClipSizeProvider sizeProvider, boolean animating) {
        bindImageWithFallback(vh, meta.getImage(), true, sizeProvider, animating, resources);
    }

    /**
     * 绑定横向大图
     *
     * @param vh           view holder
     * @param meta         meta data
     * @param resources    resources
     * @param sizeProvider size数据
     * @param animating    是否处于动画中
     */
    private static void bindWideImage(ClipViewHolder vh, ClipMeta meta, ClipIconResources resources,
                                      ClipSizeProvider sizeProvider, boolean animating) {
        bindImageWithFallback(vh, meta.getImage(), true, sizeProvider, animating, resources);
    }

    /**
     * 绑定Icon图片
     *
     * @param vh           view holder
     * @param meta         meta data
     * @param resources    资源数据
     * @param sizeProvider size数据
     * @param animating    是否处于动画中
     */
    private static void bindIconImage(ClipViewHolder vh, ClipMeta meta,
                                      ClipIconResources resources, ClipSizeProvider sizeProvider, boolean animating) {
        bindImageWithFallback(vh, meta.getIcon(), false, sizeProvider, animating, resources);
    }

    /**
     * 绑定默认值
     *
     * @param vh           view holder
     * @param meta         meta data
     * @param resources    资源
     * @param sizeProvider size
     * @param animating    是否处于动画中
     */
    private static void bindDefaultImage(ClipViewHolder vh, ClipMeta meta, ClipIconResources resources,
                                         ClipSizeProvider sizeProvider, boolean animating) {
        // User-defined types, and types with no configured placeholder, load the image URL. All
        // other types show their placeholder and load nothing.
        if (ClipMeta.userDefinedType(vh.clipType) || !hasPlaceholderResource(vh, resources)) {
            bindImageWithFallback(vh, meta.getImage(), true, sizeProvider, animating, resources);
        } else {
            setPlaceholderResource(vh, resources);
        }
    }

    /**
     * 使用Url绑定图片
     *
     * @param vh           view holder
     * @param url          图片url地址
     * @param useFixedSize 是否使用固定大小
     * @param sizeProvider size数据
     */
    private static void bindImageWithFallback(ClipViewHolder vh, String url, boolean useFixedSize,
                                              ClipSizeProvider sizeProvider, boolean animating, ClipIconResources resources) {
        // User-defined types always load. Others load only when not animating; otherwise they get
        // the placeholder.
        if (ClipMeta.userDefinedType(vh.clipType) || !animating) {
            loadImage(vh, url, useFixedSize, sizeProvider);
        } else {
            setPlaceholderResource(vh, resources);
        }
    }

    private static void loadImage(ClipViewHolder vh, String url, boolean useFixedSize,
                                  ClipSizeProvider sizeProvider) {
        // With an empty URL nothing is requested, and img keeps whatever it showed before; the
        // fixed size below is still applied.
        if (StringUtils.isNotEmpty(url)) {
            ImageLoader.getInstance().displayUrl(url, vh.img, ImageLoader.getMenuOptions());
        }

        // Writes into the existing layout params, so img must already have them.
        if (useFixedSize) {
            vh.img.getLayoutParams().width = sizeProvider.getWidth();
            vh.img.getLayoutParams().height = sizeProvider.getHeight();
        }
    }

    private static void setPlaceholderResource(ClipViewHolder clipViewHolder, ClipIconResources resources) {
        // 设置默认图标
        switch (clipViewHolder.clipType) {
            case feed:
                clipViewHolder.img.setImageResource(resources.getFeedResId());
                break;
            case user:
                clipViewHolder.img.setImageResource(resources.getUserResId());
                break;
            case contrib:
                clipViewHolder.img.setImageResource(resources.getContribResId());
                break;
            case chatting:
                clipViewHolder.img.setImageResource(resources.getChattingResId());
                break;
            case post:
                clipViewHolder.img.setImageResource(resources.getPostResId());
                break;
            case qr:
                clipViewHolder.img.setImageResource(resources.getQrResId());
                break;
            case order:
                clipViewHolder.img.setImageResource(resources.getOrder());
                break;
            case shareApp:
                clipViewHolder.img.setImageResource(resources.getShareAppResId());
                break;
            default:
                break;
        }
    }

    /**
     * 是否有placeholder图片
     *
     * @param vh        view holder
     * @param resources icon资源
     * @return Returns true if the specified view has a placeholder resource
     */
    private static boolean hasPlaceholderResource(ClipViewHolder vh, ClipIconResources resources) {
        // An id above 0 counts as a configured resource; 0 or less, or a type without a case,
        // gives false.
        boolean result = false;
        switch (vh.clipType) {
            case feed:
                result = resources.getFeedResId() > 0;
                break;
            case user:
                result = resources.getUserResId() > 0;
                break;
            case contrib:
                result = resources.getContribResId() > 0;
                break;
            case chatting:
                result = resources.getChattingResId() > 0;
                break;
            case post:
                result = resources.getPostResId() > 0;
                break;
            case qr:
                result = resources.getQrResId() > 0;
                break;
            case order:
                result = resources.getOrder() > 0;
                break;
            case shareApp:
                result = resources.getShareAppResId() > 0;
                break;
        }

        return result;
    }
}
