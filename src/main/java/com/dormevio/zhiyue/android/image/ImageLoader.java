/*
 * Loads remote images, drawable resources and resized image URLs into ImageViews or listeners
 * through Glide, using size presets scaled to the screen density. init(Context) must run first: it
 * builds the shared DisplayOptions and records the display metrics that ImageSizes reads when it
 * is first touched. Most display* methods pick a width/height preset and options, then delegate to
 * loadFitted or loadCropped, which build a sized URL with ImageUrlBuilder and start a Glide
 * request. Every request path skips loading when the context is an Activity that is finishing, and
 * all but loadWithListener set DiskCacheStrategy.SOURCE.
 */
package com.dormevio.zhiyue.android.image;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.f.d_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.loader.ImageLoadListener;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapScaler;

import cn.glide.zhiyue.DisplayOptions;

public class ImageLoader {

    /**
     * Eager singleton. The object has no fields, so all shared state lives in the statics below,
     * and getInstance only gives access to the instance methods.
     */
    private static final ImageLoader instance = new ImageLoader();

    /**
     * Set by init and null until then; ImageSizes reads widthPixels from it during its own
     * initialization.
     */
    private static DisplayMetrics screenMetrics;

    /**
     * Defaults to 1.0, so any size computed before init uses unscaled dp values; init overwrites
     * it with the display density.
     */
    private static float density = 1.0f;

    private ImageLoader() {
    }

    /**
     * Each options field stays null until init runs. Passing a null one on to withOptions means no
     * placeholder and no error image.
     */
    private static DisplayOptions avatarOptions;
    private static DisplayOptions headlineOptions;
    private static DisplayOptions clipOptions;
    private static DisplayOptions menuOptions;
    private static DisplayOptions serviceTypeOptions;
    private static DisplayOptions userAvatarOptions;
    private static DisplayOptions avatarV1Options;
    private static DisplayOptions thumbnailOptions;
    private static DisplayOptions squareOptions;
    private static DisplayOptions emptyOptions;
    private static DisplayOptions defaultAvatarOptions;

    /**
     * Pixel presets computed once, when this nested class is first initialized, from density and
     * screenMetrics as they are at that moment. It must not be touched before init, because
     * screenWidth and insetWidth dereference screenMetrics. Later init calls do not recompute
     * these values. With density 2.0, avatarWidth is 60 * 2.0 = 120 pixels.
     */
    public static class ImageSizes {
        public static int smallWidth = (int) (90 * density);
        public static int smallHeight = (int) (90 * density);
        public static int avatarWidth = (int) (60 * density);
        public static int avatarHeight = (int) (60 * density);
        public static int iconWidth = (int) (32 * density);
        public static int iconHeight = (int) (32 * density);
        public static int iconSmallWidth = (int) (21 * density);
        public static int iconSmallHeight = (int) (21 * density);
        public static int avatarSmallWidth = (int) (37 * density);
        public static int avatarSmallHeight = (int) (37 * density);
        public static int smallIconWidth = (int) (25 * density);
        public static int smallIconHeight = (int) (25 * density);
        /**
         * A fixed 25 pixels, not multiplied by density like the other presets.
         */
        public static int tinyWidth = 25;
        public static int tinyHeight = 25;
        public static int wideWidth = (int) (94 * density);
        public static int wideHeight = (int) (94 * density);
        public static int miniIconWidth = (int) (20 * density);
        public static int miniIconHeight = (int) (20 * density);
        public static int listItemWidth = (int) (45 * density);
        public static int listItemHeight = (int) (45 * density);
        public static int bannerWidth = (int) (50 * density);
        public static int bannerHeight = (int) (50 * density);
        public static int mediumWidth = (int) (90 * density);
        public static int mediumHeight = (int) (90 * density);
        /**
         * Not square: 18 by 12 dp, so at density 3.0 it is 54 by 36 pixels.
         */
        public static int miniWidth = (int) (18 * density);
        public static int miniHeight = (int) (12 * density);
        public static int largeWidth = (int) (158 * density);
        public static int largeHeight = (int) (158 * density);
        /**
         * The full screen width in pixels. insetWidth below is 30 dp narrower, so a 1080-pixel
         * screen at density 3.0 gives 1080 - 90 = 990.
         */
        public static int screenWidth = screenMetrics.widthPixels;
        public static int fullHeight = (int) (200 * density);
        public static int shortHeight = (int) (127 * density);
        public static int insetWidth = screenMetrics.widthPixels - (int) (30 * density);
        public static int insetHeight = (int) (117 * density);
    }

    /**
     * Builds every preset DisplayOptions from drawable ids, with emptyOptions using id 0, and then
     * stores the display metrics. Call it before any options getter or ImageSizes use. A second
     * call rebuilds the options and metrics but leaves an already initialized ImageSizes
     * unchanged.
     */
    public static void init(Context context) {

        emptyOptions = createOptions(0, 0, 0);
        avatarOptions = createOptions(R.drawable.default_avatar_ios7,
                R.drawable.default_avatar_ios7, R.drawable.default_avatar_ios7);
        headlineOptions = createOptions(R.drawable.image_loading_headline,
                R.drawable.image_loading_headline,
                R.drawable.image_loading_headline);
        menuOptions = createOptions(R.drawable.image_loading_splite_menu,
                R.drawable.image_loading_splite_menu,
                R.drawable.image_loading_splite_menu);
        serviceTypeOptions = createOptions(R.drawable.iv_service_type_default,
                R.drawable.iv_service_type_default,
                R.drawable.iv_service_type_default);
        userAvatarOptions = createOptions(R.drawable.image_loading_user_avatar,
                R.drawable.image_loading_user_avatar,
                R.drawable.image_loading_user_avatar);
        avatarV1Options = createOptions(R.drawable.default_avatar_v1,
                R.drawable.default_avatar_v1, R.drawable.default_avatar_v1);
        thumbnailOptions = createOptions(R.drawable.image_loading_thumbnail,
                R.drawable.image_loading_thumbnail,
                R.drawable.image_loading_thumbnail);
        squareOptions = createOptions(R.drawable.image_loading_square,
                R.drawable.image_loading_square, R.drawable.image_loading_square);
        defaultAvatarOptions = createOptions(R.drawable.default_avatar,
                R.drawable.default_avatar, R.drawable.default_avatar);
        clipOptions = createOptions(R.drawable.clip_sub_ico,
                R.drawable.clip_sub_ico, R.drawable.clip_sub_ico);

        // density, read from the same resources, is the factor that multiplies every dp constant
        // in ImageSizes.
        screenMetrics = context.getResources().getDisplayMetrics();
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * DisplayOptions receives the loading id and the error id. Every caller here passes one
     * drawable for all three arguments, so the loading and failure images look the same.
     */
    private static DisplayOptions createOptions(int loading, int empty, int error) {
        return new DisplayOptions(loading, error);
    }

    /**
     * The request shows the options' loading image until it loads and their error image if it
     * fails; a request without options shows neither.
     */
    private static GenericRequestBuilder withOptions(GenericRequestBuilder request, DisplayOptions options) {
        return options != null ? request.placeholder(options.loadingResId).error(options.errorResId) : request;
    }

    public static DisplayOptions getServiceTypeOptions() {
        return serviceTypeOptions;
    }

    public static DisplayOptions getHeadlineOptions() {
        return headlineOptions;
    }

    public static DisplayOptions getMenuOptions() {
        return menuOptions;
    }

    public static DisplayOptions getUserAvatarOptions() {
        return userAvatarOptions;
    }

    public static DisplayOptions getThumbnailOptions() {
        return thumbnailOptions;
    }

    public static DisplayOptions getSquareOptions() {
        return squareOptions;
    }

    public static DisplayOptions getAvatarOptions() {
        return avatarOptions;
    }

    public static DisplayOptions getClipOptions() {
        return clipOptions;
    }

    /**
     * Both displayInfo overloads size the request to the 60 dp avatar preset.
     */
    public void displayInfo(ImageInfo imageInfo, ImageView imageView) {
        displayInfo(imageInfo, imageView, null);
    }

    public void displayInfo(ImageInfo imageInfo, ImageView imageView, DisplayOptions options) {
        displayInfoSized(imageInfo, imageView, ImageSizes.avatarWidth, ImageSizes.avatarHeight, options);
    }

    public void displayUrl(String url, ImageView imageView) {
        displayUrl(url, imageView, null);
    }

    /**
     * Uses the same 60 dp avatar preset as displayInfo, but takes a URL instead of an ImageInfo
     * and goes through loadFitted.
     */
    public void displayUrl(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.avatarWidth, ImageSizes.avatarHeight, null, options);
    }

    public void displayUrlSmall(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.smallWidth, ImageSizes.smallHeight, null, options);
    }

    public void displayInfoSmall(ImageInfo imageInfo, ImageView imageView, DisplayOptions options) {
        displayInfoSized(imageInfo, imageView, ImageSizes.smallWidth, ImageSizes.smallHeight, options);
    }

    public void displayUrlSmall(String url, ImageView imageView) {
        displayUrlSmall(url, imageView, null);
    }

    /**
     * Uses the 158 dp large preset with no options, so there is no placeholder or error image.
     */
    public void displayInfoLarge(ImageInfo imageInfo, ImageView imageView) {
        displayInfoSized(imageInfo, imageView, ImageSizes.largeWidth, ImageSizes.largeHeight);
    }

    public void displayUrlLarge(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.largeWidth, ImageSizes.largeHeight, null, options);
    }

    public void displayUrlTiny(String url, ImageView imageView) {
        displayUrlTiny(url, imageView, null);
    }

    public void displayUrlSmallIcon(String url, ImageView imageView) {
        displayUrlSmallIcon(url, imageView, null);
    }

    public void displayUrlTiny(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.tinyWidth, ImageSizes.tinyHeight, null, options);
    }

    public void displayUrlSmallIcon(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.smallIconWidth, ImageSizes.smallIconHeight, null, options);
    }

    public void displayUrlMini(String url, ImageView imageView) {
        displayUrlMini(url, imageView, null);
    }

    public void displayUrlMedium(String url, ImageView imageView) {
        displayUrlMedium(url, imageView, null);
    }

    public void displayUrlMini(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.miniWidth, ImageSizes.miniHeight, null, options);
    }

    /**
     * Uses the wide preset (94 dp), not the medium one; the 90 dp medium preset is what
     * displayUrlStandard uses.
     */
    public void displayUrlMedium(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.wideWidth, ImageSizes.wideHeight, null, options);
    }

    public void displayUrlStandard(String url, ImageView imageView) {
        displayUrlStandard(url, imageView, null);
    }

    public void displayUrlAvatar(String url, ImageView imageView) {
        displayUrlAvatar(url, imageView, null);

    }

    public void displayUrlStandard(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.mediumWidth, ImageSizes.mediumHeight, null, options);
    }

    /**
     * The two-argument variant resolves to the three-argument one below, which uses the 20 dp
     * miniIcon preset, not the 32 dp icon preset that displayUrlSmallAvatar uses.
     */
    public void displayUrlIcon(String url, ImageView imageView) {
        displayUrlIcon(url, imageView, null);
    }

    public void displayUrlBanner(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.bannerWidth, ImageSizes.bannerHeight, null, options);
    }

    public void displayUrlListItem(String url, ImageView imageView) {
        loadFitted(imageView, url, ImageSizes.listItemWidth, ImageSizes.listItemHeight, null, null);
    }

    /**
     * Goes through loadCropped at the 37 dp avatarSmall preset. displayUrlAvatar uses the same
     * size but goes through loadFitted without a listener.
     */
    public void displayUrlWithListener(String url, ImageView imageView, DisplayOptions options,
                                       d_2 listener) {
        loadCropped(imageView, url, ImageSizes.avatarSmallWidth, ImageSizes.avatarSmallHeight, listener, options);
    }

    public void displayUrlAvatar(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.avatarSmallWidth, ImageSizes.avatarSmallHeight, null, options);
    }

    public void displayUrlSmallAvatar(String url, ImageView imageView) {
        loadFitted(imageView, url, ImageSizes.iconWidth, ImageSizes.iconHeight, null, null);
    }

    public void displayUrlIcon(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, ImageSizes.miniIconWidth, ImageSizes.miniIconHeight, null, options);
    }

    public void displayUrlIconSmall(String url, ImageView imageView) {
        loadFitted(imageView, url, ImageSizes.iconSmallWidth, ImageSizes.iconSmallHeight, null, null);

    }

    /**
     * Passes 0 for both dimensions to getSizedUrl, leaving the resulting URL up to
     * ImageUrlBuilder.
     */
    public void loadOriginal(String url, ImageView imageView, DisplayOptions options) {
        loadFitted(imageView, url, 0, 0, null, options);
    }

    public void loadOriginalWithListener(String url, ImageView imageView, DisplayOptions options,
                                         d_2 listener) {
        loadCropped(imageView, url, 0, 0, listener, options);
    }

    /**
     * Delegates with a null listener and no options, so no placeholder is shown.
     */
    public void loadSized(ImageView imageView, String url, int width, int height) {
        loadSizedNoOptions(imageView, url, width, height, null);
    }

    public void loadSizedWithListener(ImageView imageView, String url, int width, int height,
                                      d_2 listener) {
        loadCropped(imageView, url, width, height, listener, null);
    }

    public void loadSizedNoOptions(ImageView imageView, String url, int width, int height,
                                   d_2 listener) {
        loadFitted(imageView, url, width, height, listener, null);
    }

    /**
     * Builds the URL before checking imageView, and loads nothing when the view is null. The
     * view's context decides how Glide is entered: a finishing Activity gets no request, any other
     * Activity is passed to Glide.with as an Activity, and other contexts use Glide.with(Context).
     * It differs from loadFitted only in the builder chain (jR().jG() and a(...) instead of jP()
     * and c(...)). Both listener and options may be null.
     */
    public void loadCropped(ImageView imageView, String url, int width, final int height,
                            d_2 listener, DisplayOptions options) {
        String uri = ImageUrlBuilder.getSizedUrl(url, width, height);
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                // A finishing Activity gets no request, so the view keeps whatever it showed
                // before.
                if (!((Activity) context).isFinishing()) {
                    withOptions(Glide.with((Activity) imageView.getContext()).ao(uri).jR().jG(), options)
                            .a(DiskCacheStrategy.SOURCE).a(listener).a(imageView);
                }
            } else {
                withOptions(Glide.with(imageView.getContext()).ao(uri).jR().jG(), options)
                        .a(DiskCacheStrategy.SOURCE).a(listener).a(imageView);
            }
        }
    }

    /**
     * Same control flow as loadCropped with the other builder chain. Most display* presets end
     * here; the listener-taking crop paths are the exception.
     */
    public void loadFitted(ImageView imageView, String url, int width, int height,
                           d_2 listener, DisplayOptions options) {
        String uri = ImageUrlBuilder.getSizedUrl(url, width, height);
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    withOptions(Glide.with((Activity) imageView.getContext()).ao(uri).jP(), options)
                            .c(DiskCacheStrategy.SOURCE).c(listener).a(imageView);
                }
            } else {
                withOptions(Glide.with(imageView.getContext()).ao(uri).jP(), options)
                        .c(DiskCacheStrategy.SOURCE).c(listener).a(imageView);
            }
        }
    }

    /**
     * Passes url to Glide as given, with no ImageUrlBuilder rewriting and no listener.
     * displayImage calls it with null options.
     */
    public void displayUrlNoResize(String url, ImageView imageView, DisplayOptions options) {
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    withOptions(Glide.with((Activity) imageView.getContext()).ao(url).jP(), options)
                            .c(DiskCacheStrategy.SOURCE).a(imageView);
                }
            } else {
                withOptions(Glide.with(imageView.getContext()).ao(url).jP(), options)
                        .c(DiskCacheStrategy.SOURCE).a(imageView);
            }
        }
    }

    public void displayImage(String url, ImageView imageView) {
        displayUrlNoResize(url, imageView, null);
    }

    /**
     * Loads a drawable resource id, boxed as an Integer, with no options, behind the same
     * finishing-Activity guard.
     */
    public void displayResource(int id, ImageView imageView) {
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    Glide.with((Activity) imageView.getContext()).a(Integer.valueOf(id)).jP()
                            .c(DiskCacheStrategy.SOURCE).a(imageView);
                }
            } else {
                Glide.with(imageView.getContext()).a(Integer.valueOf(id)).jP()
                        .c(DiskCacheStrategy.SOURCE).a(imageView);
            }
        }
    }

    /**
     * The request is screen width by 200 dp, e.g. 1080 by 600 pixels at density 3.0. The next
     * method uses 127 dp instead, and displayUrlWidthInset uses the inset width by 117 dp.
     */
    public void displayUrlFullWidth(String src, ImageView imageView) {
        loadSized(imageView, src, ImageSizes.screenWidth, ImageSizes.fullHeight);
    }

    public void displayUrlFullWidthShort(String src, ImageView imageView) {
        loadSized(imageView, src, ImageSizes.screenWidth, ImageSizes.shortHeight);
    }

    public void displayUrlWidthInset(String src, ImageView imageView) {
        loadSized(imageView, src, ImageSizes.insetWidth, ImageSizes.insetHeight);
    }

    /**
     * Has no ImageView: the request targets a new ImageLoadListener, and the caller sees the
     * result through the listener passed in. The url is used as given; width and height go to ab
     * on the builder rather than into the URL.
     */
    public void loadWithSizeAndListener(final Context context, String url, final int width,
                                        final int height, d_2 listener) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Glide.with((Activity) context).ao(url)
                        .jR().jG()
                        .ab(width, height).a(DiskCacheStrategy.SOURCE).a(listener).a(new ImageLoadListener());
            }
        } else {
            Glide.with(context).ao(url)
                    .jR().jG()
                    .ab(width, height).a(DiskCacheStrategy.SOURCE).a(listener).a(new ImageLoadListener());
        }
    }

    /**
     * Same as loadWithSizeAndListener but passes no size and sets no disk cache strategy.
     */
    public void loadWithListener(final Context context, String url, d_2 listener) {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Glide.with((Activity) context).ao(url)
                        .jR().jG()
                        .a(listener).a(new ImageLoadListener());
            }
        } else {
            Glide.with(context).ao(url)
                    .jR().jG()
                    .a(listener).a(new ImageLoadListener());
        }
    }

    /**
     * width and height are used twice: to build the sized URL and as the arguments to ad on the
     * builder. The request targets a new ImageLoadListener, as in loadWithSizeAndListener.
     */
    public void loadResized(Context context, String url, int width, int height, d_2 listener) {
        String uri = ImageUrlBuilder.getSizedUrl(url, width, height);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Glide.with((Activity) context).ao(uri)
                        .jP().ad(width, height).c(DiskCacheStrategy.SOURCE).c(listener).a(new ImageLoadListener());

            }
        } else {
            Glide.with(context).ao(uri)
                    .jP().ad(width, height).c(DiskCacheStrategy.SOURCE).c(listener).a(new ImageLoadListener());

        }
    }

    /**
     * Delegates with null options, so no placeholder or error image is shown.
     */
    public void displayInfoSized(ImageInfo imageInfo, ImageView imageView, int width, int height) {
        displayInfoSized(imageInfo, imageView, width, height, null);
    }

    /**
     * imageInfo is dereferenced before the imageView null check, so it must be non-null even when
     * the view is null. BitmapScaler turns the image's own dimensions and the requested box into
     * the size to ask for. A 0-by-0 result selects the original URL for the image id; any other
     * result selects a sized URL. No listener is attached.
     */
    public void displayInfoSized(ImageInfo imageInfo, ImageView imageView, int width, int height, DisplayOptions options) {
        BitmapScaler.ImageSize imageSize = BitmapScaler.getScaledSize(imageInfo.getWidth(), imageInfo.getHeight(),
                width,
                height);
        String uri;
        // Only both dimensions being zero selects the original; a single zero still goes through
        // getSizedUrl.
        if (imageSize.width == 0 && imageSize.height == 0) {
            uri = ImageUrlBuilder.getOriginalUrl(imageInfo.getImageId());
        } else {
            uri = ImageUrlBuilder.getSizedUrl(imageInfo.getImageId(), imageSize.width, imageSize.height);
        }
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    withOptions(Glide.with((Activity) imageView.getContext()).ao(uri)
                            .jP(), options).c(DiskCacheStrategy.SOURCE).a(imageView);
                }
            } else {
                withOptions(Glide.with(imageView.getContext()).ao(uri)
                        .jP(), options).c(DiskCacheStrategy.SOURCE).a(imageView);
            }
        }
    }

}
