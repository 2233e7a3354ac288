/*
 * Wraps account, bank-card, order, refund, comment-like, grab-winner and review calls in
 * background tasks. Each method builds a one-shot ActionTask whose doAction calls either the
 * instance's ZhiyueModel or the ZhiyueApi singleton, then hands the answer to the caller's
 * callback. loadOrders instead uses its own AsyncTask, so it can return the list together with the
 * position where new items start. Each task is executed as soon as it is built, so the methods are
 * called where AsyncTask.execute may run, the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.UserOrderManager;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMetas;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReferMeta;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;

import java.util.List;

/**
 * Account, order and review requests of the member area. Each call runs on a background thread and
 * hands its result, or the failure, to the given callback on the main thread.
 */
public class AccountRequest {

    /** Result of an order list load; firstReceivedPos is where the new items start. */
    public interface LoadCallback {
        /**
         * Called from onPreExecute on the main thread, before the load starts.
         */
        void onBegin();

        /**
         * When e is null, metas is the manager's whole list after the load, not only the new page.
         */
        void onLoaded(Exception e, OrderItemMetas metas, int firstReceivedPos, boolean add);
    }

    /**
     * Used for model-level calls; the server-level calls go through api() instead.
     */
    final ZhiyueModel model;

    public AccountRequest(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Looked up when each task's work runs rather than stored, so every task uses the singleton
     * current at that moment.
     */
    static ZhiyueApi api() {
        return ZhiyueApi.getInstance();
    }

    public void getAccountInfo(final String bankId, ActionTask.ActionCallback<AccountInfoMeta> callback) {
        new ActionTask<AccountInfoMeta>() {
            @Override
            protected AccountInfoMeta doAction() throws Exception {
                return api().accountInfo(bankId);
            }
        }.setCallback(callback).execute();
    }

    public void bindCard(final String itemId, final String cardNum, final String owner, final String certId,
                         final String bankId, final String mobile, final String verifyCode,
                         ActionTask.ActionCallback<AccountInfoMeta> callback) {
        new ActionTask<AccountInfoMeta>() {
            @Override
            protected AccountInfoMeta doAction() throws Exception {
                // All seven values are passed on in the order received.
                return api().accountSet(itemId, cardNum, owner, certId, bankId, mobile, verifyCode);
            }
        }.setCallback(callback).execute();
    }

    public void sendVerifyCode(final String phone, ActionTask.ActionCallback<VoSendSmsResult> callback) {
        new ActionTask<VoSendSmsResult>() {
            @Override
            protected VoSendSmsResult doAction() throws Exception {
                // Only the phone varies; the other arguments are fixed at 0 and empty strings.
                return model.memberSendSms(0, "", phone, "");
            }
        }.setCallback(callback).execute();
    }

    /** Fetches the order item of a push; the callback may be null. */
    public void fetch(final String itemId, ActionTask.ActionCallback<OrderItemMeta> callback) {
        // The callback is stored as given, and ActionTask checks for null before onBegin and
        // handle, so a null callback still runs the fetch.
        new ActionTask<OrderItemMeta>() {
            @Override
            protected OrderItemMeta doAction() throws Exception {
                return model.getOrderItem(itemId);
            }
        }.setCallback(callback).execute();
    }

    public void loadOrderInfo(final String orderId, ActionTask.ActionCallback<OrderOrderMeta> callback) {
        new ActionTask<OrderOrderMeta>() {
            @Override
            protected OrderOrderMeta doAction() throws Exception {
                return model.getOrderOrder(orderId);
            }
        }.setCallback(callback).execute();
    }

    /**
     * Loads the user's orders. With add, the page after the last loaded one is appended and
     * firstReceivedPos is the size before it; otherwise the first page is loaded.
     */
    public void loadOrders(final LoadCallback callback, final boolean add) {
        // A plain AsyncTask, so the result can carry three values. The callback is called without
        // a null check and must not be null.
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected void onPreExecute() {
                callback.onBegin();
            }

            @Override
            protected Object[] doInBackground(Void... params) {
                try {
                    UserOrderManager orders = model.getOrderManagers().getUserOrderManager();
                    OrderItemMetas loaded = orders.getItems();
                    int first = 0;
                    // Appending needs a list already loaded. With add but no list yet, it falls
                    // back to loadNew and first stays 0.
                    if (add && loaded != null) {
                        // Read before loadMore, because afterwards the list also holds the new
                        // page. For example, 20 loaded items give first 20, the index of the first
                        // appended item.
                        first = loaded.size();
                        orders.loadMore(model.getUserId(), "");
                    } else {
                        orders.loadNew(model.getUserId(), "");
                    }
                    // Slot 0 holds the error, slot 1 the list and slot 2 the start position, boxed
                    // as an Integer and unboxed in onPostExecute.
                    return new Object[]{null, orders.getItems(), first};
                } catch (Exception e) {
                    // On failure the list is null and the start position is 0.
                    return new Object[]{e, null, 0};
                }
            }

            @Override
            protected void onPostExecute(Object[] r) {
                // Runs on the main thread. add is passed back unchanged, even when the load fell
                // back to loadNew.
                callback.onLoaded((Exception) r[0], (OrderItemMetas) r[1], (Integer) r[2], add);
            }
        }.execute();
    }

    public void confirmOrder(final String orderId, ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return api().finishOrder(orderId);
            }
        }.setCallback(callback).execute();
    }

    /** Shop refund of an order; with a reason the refund is a complaint. */
    public void refund(final String orderId, final String reason, final String extra,
                       ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                // A null or empty reason confirms the refund. Any other reason files a complaint
                // whose text is the reason followed directly by extra, so "late" and " 2 days"
                // send "late 2 days".
                if (reason != null && reason.length() > 0) {
                    return api().refundComplain(orderId, reason + extra);
                }
                return api().refundConfirm(orderId);
            }
        }.setCallback(callback).execute();
    }

    /** Refund asked by the customer. */
    public void refundCustomer(final String orderId, ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return api().refundApply(orderId);
            }
        }.setCallback(callback).execute();
    }

    /** action 1 unlikes, 0 likes. */
    public void likeComment(final String commentId, final int action,
                            ActionTask.ActionCallback<LikeCommentMeta> callback) {
        new ActionTask<LikeCommentMeta>() {
            @Override
            protected LikeCommentMeta doAction() throws Exception {
                return model.likeComment(commentId, action);
            }
        }.setCallback(callback).execute();
    }

    public void loadGrabResult(final String grabId, ActionTask.ActionCallback<GrabWinnerMetas> callback) {
        new ActionTask<GrabWinnerMetas>() {
            @Override
            protected GrabWinnerMetas doAction() throws Exception {
                return api().getGrabWinners(grabId);
            }
        }.setCallback(callback).execute();
    }

    /** Reviews an ordered product: the images are uploaded first, then the review is posted. */
    public void submitReview(final String productId, final String orderId, final String content,
                             final List<ImageDraftImpl> images, final int grade,
                             ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                DraftImageUploader uploader = new DraftImageUploader();
                // A non-null message means the upload failed. It becomes the task's result with no
                // exception, so the callback sees an ordinary message, and the review is not
                // posted.
                ActionMessage failed = uploader.uploadImages(model, images);
                if (failed != null) {
                    return failed;
                }
                // Reached only when uploadImages reported no failure. The ids the uploader
                // collected are sent with the review.
                return api().addReview(orderId, productId, content, uploader.imageIds, grade);
            }
        }.setCallback(callback).execute();
    }

    public void getAssure(final String reviewId, ActionTask.ActionCallback<ProductReferMeta> callback) {
        new ActionTask<ProductReferMeta>() {
            @Override
            protected ProductReferMeta doAction() throws Exception {
                // Asks for the product refer of kind "assure" for this review id.
                return model.getProductRefer(reviewId, "assure");
            }
        }.setCallback(callback).execute();
    }

    public void deleteReview(final String productId, final String reviewId,
                             ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                // The API takes the review id first and the product id second, the reverse of this
                // method's parameters.
                return api().removeReview(reviewId, productId);
            }
        }.setCallback(callback).execute();
    }
}
