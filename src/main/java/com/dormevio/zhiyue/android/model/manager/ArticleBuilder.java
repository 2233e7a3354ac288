/*
 * Converts server payloads into the app's Article model. The ContribItem overload builds an
 * article from a user post. It fills most fields with fixed defaults and appends one image
 * paragraph per image after the summary's paragraphs. The ArticleBvo overload copies the payload's
 * fields and builds an image map, which may gain a cover entry from a "WxH" dimension string. It
 * then either parses HTML content through HtmlParserImpl and the transform, or splits plain
 * content into paragraphs. Last it adds stats, a shortened note, user flags, converted comments
 * and a users map.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.ArticleStatBvo;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvos;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.VideoBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoSource;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleContent;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleNote;
import com.dormevio.zhiyue.android.model.meta.article.ArticleStat;
import com.dormevio.zhiyue.android.model.meta.article.Paragraph;
import com.dormevio.zhiyue.android.model.meta.article.UserStat;
import com.dormevio.zhiyue.android.model.meta.article.VideoHint;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribContent;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.ArticleCommonTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlDocumentReader;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.NodeList;

public class ArticleBuilder {

    /**
     * Log tag passed to Logger for the cover-image reset messages.
     */
    private static final String TAG = "ArticleBuilder";

    // 每个note最多显示145个字符
    private static final int MAX_NOTE_LENGTH = 145;

    /**
     * Returns null for a null item. Every constructor argument the item does not supply is passed
     * as 0, 1, an empty string, null or false.
     */
    public static Article make(ContribItem content) {
        if (content == null)
            return null;

        ContribContent cc = content.getContent();
        String url = content.getShareUrl();

        String originUrl = content.getShareUrl();
        String shareText = content.getShareText();
        String imageId = content.getContent().getImageId();

        UserInfo creator = new UserInfo();
        creator.setUserId(content.getCreater());
        creator.setAvatar(content.getCreaterImageId());
        creator.setLevel(content.getCreaterLevel());
        creator.setName(content.getCreaterName());

        String title = content.getTitle();
        // A blank title is replaced by the creator's name followed by a fixed suffix, so the
        // article always has a title string.
        if (StringUtils.isBlank(title)) {
            title = content.getCreaterName() + " 的发帖";
        }

        int category = 0;
        ArticleCreatorInfo createrInfo = new ArticleCreatorInfo();
        CommentBvos cmts = new CommentBvos();

        // The pin flag is the only boolean here mapped to an int: 1 when the item is pinned,
        // otherwise 0.
        Article article = new Article(content.getId(), content.getItemId(), title, content.getCreateTime(),
                content.getUpdateTime(), url, shareText, "", imageId, 0, originUrl, content.getType(), category, 1, 1,
                1, 1, 0, 0, null, content.isPin() ? 1 : 0, 1, null, creator, 0, "", "", null, 0, createrInfo, cmts,
                null, null, null, 0l, 0l, 0l, 0l, 0, 0, 0, null, 0, null, 0, 0, 0, null, false, "", "", "", 0l, 0l,
                0, 0, 0, 0, "", null, 0, "", "");
        article.setUserStat(content.getUserStat());

        article.setCreater(content.getCreater());

        String summary = cc.getSummary();
        // The summary is split into paragraphs first, so image paragraphs added below always come
        // after the text.
        List<Paragraph> paragraphs = ArticleCommonTransform.split(summary);
        List<ImageInfo> images = content.getContent().getImageInfos();
        // A null image list becomes an empty list, so the size check and the content constructor
        // never see null.
        if (images == null) {
            images = new ArrayList<ImageInfo>(0);
        }

        HashMap<String, ImageInfo> imagesMap = null;
        if (images.size() > 0) {
            imagesMap = new HashMap<String, ImageInfo>(images.size());
            // Each image becomes its own paragraph and is indexed by image id. With duplicate ids,
            // both paragraphs stay but the map keeps only the last image.
            for (ImageInfo i : images) {
                paragraphs.add(new Paragraph().add(i));
                imagesMap.put(i.getImageId(), i);
            }
        } else {
            imagesMap = new HashMap<String, ImageInfo>(0);
        }

        // The content length is the summary's length, or 0 when the summary is null.
        ArticleContent ac = new ArticleContent(summary != null ? summary.length() : 0,
                ArticleContent.Type.RAW_WITH_IMAGE, summary, "", imagesMap, paragraphs, images);
        article.setContent(ac);
        ArticleStat stat = content.getStat();
        article.setStat(stat);
        // Contributed items never carry a note.
        article.setNote(null);
        List<ArticleComment> comment = content.getComments();
        article.setComment(comment);
        // Marks the article as built from a contributed item rather than from an ArticleBvo.
        article.setClientContribItem(true);

        return article;
    }

    /**
     * Returns null for a null payload. Exceptions from the HTML parser or the transform propagate
     * to the caller. phoneWidth is only used for video image extraction.
     */
    public static Article make(ArticleBvo articleBvo, ArticleAbstractTransform transform, HtmlParserImpl htmlParserImpl,
                               int phoneWidth) throws Exception {
        if (articleBvo == null)
            return null;

        // Any type above 2 is rewritten to the HTML ordinal before anything else reads the type.
        if (articleBvo != null && articleBvo.getType() > 2)
            articleBvo.setType(ArticleContent.Type.HTML.ordinal());

        // This check reads the type after the rewrite above. So it returns null only when the HTML
        // ordinal itself exceeds 2 and the content is non-blank.
        if (articleBvo == null || (articleBvo.getType() > 2 && !StringUtils.isBlank(articleBvo.getContent())))
            return null;

        VoSource source = articleBvo.getSource();
        // With no source, an empty source name is stored.
        String sourceName = source == null ? "" : source.getName();
        // Article and update times are multiplied by 1000 as long values, so a payload time of
        // 1500 is stored as 1500000.
        Article article = new Article(articleBvo.getId(), articleBvo.getItemId(), articleBvo.getTitle(),
                articleBvo.getArticleTime() * 1000l, articleBvo.getUpdateTime() * 1000l, articleBvo.getUrl(),
                articleBvo.getShareText(), sourceName, articleBvo.getImageId(), articleBvo.getShowType(),
                articleBvo.getCuttURL(), articleBvo.getType(), articleBvo.getHref(), articleBvo.getShare(),
                articleBvo.getFull(), articleBvo.getCmtAble(), articleBvo.getLikeAble(), articleBvo.getAction(),
                articleBvo.getCat(), articleBvo.getEntity(), articleBvo.getPin(), articleBvo.getPinType(),
                articleBvo.getSellItem(), articleBvo.getCreator(), articleBvo.getDirect(), articleBvo.getOrgUrl(),
                articleBvo.getClipId(), articleBvo.getAd(), articleBvo.getClosed(), articleBvo.getContact(),
                articleBvo.getCmts(), articleBvo.getPrefix(), articleBvo.getCmtWords(), articleBvo.getDesc(),
                articleBvo.getStartTime(), articleBvo.getEndTime(), articleBvo.getRemainSeconds(),
                articleBvo.getEndSeconds(), articleBvo.getAmount(), articleBvo.getFee(), articleBvo.getStatus(),
                articleBvo.getWinners(), articleBvo.getSubscribed(), articleBvo.getImageIds(), articleBvo.getRead(),
                articleBvo.getLike(), articleBvo.getCommented(), articleBvo.getRule(), articleBvo.isWin(),
                articleBvo.getIssueUrl(), articleBvo.getCanContribute(), articleBvo.getContentShowType(),
                articleBvo.getClientStartTime(), articleBvo.getClientEndTime(), articleBvo.isStarred(),
                articleBvo.isAgreed(), articleBvo.getAgreeUsers(), articleBvo.getShared(), articleBvo.getTimes(),
                articleBvo.getRequireShare(), articleBvo.getExtraTimes(), articleBvo.getOwner(), articleBvo.getWins(),
                articleBvo.getRemainTimes(), articleBvo.getSecondHand(), articleBvo.getShareTitle(), articleBvo.getShareExtScore(),
                articleBvo.getShareExtScoreText(), articleBvo.getUrls(), articleBvo.getWeiboShareText(), articleBvo.getSummary(),
                articleBvo.getRecommends(), articleBvo.getBonus(), articleBvo.getShareInfo(), articleBvo.getSubjectInfo(),
                articleBvo.getAddress(), articleBvo.getSocialShare(), articleBvo.getEnrollUrl(), articleBvo.getItemLink(),
                articleBvo.getData());
        article.setRelated(articleBvo.getRelated());
        article.setTradeType(articleBvo.getTradeType());

        // The creator id is recorded only when the payload has a creator.
        if (articleBvo.getCreator() != null) {
            article.setCreater(articleBvo.getCreator().getUserId());
        }

        // The image map is built before the content because the content, the video extraction and
        // the cover-image check below all read it.
        HashMap<String, ImageInfo> imagesMap = genImageInfoMap(articleBvo);

        List<Paragraph> paragraphs = null;
        String voshowContent = articleBvo.getContent();
        ArticleContent.Type contentType = ArticleContent.getType(articleBvo.getType());
        ArticleContent ac = null;

        List<ImageInfo> picList = articleBvo.getImages();

        // Blank content always yields empty HTML content, whatever the payload type, with the
        // image map and list kept.
        if (StringUtils.isBlank(voshowContent)) {
            ac = new ArticleContent(0, ArticleContent.Type.HTML, "", "", imagesMap, "", picList);
        } else {
            if (contentType == ArticleContent.Type.HTML) {
                // Without a parser, HTML content is stored empty, but the image map and picture
                // list are still attached.
                if (!StringUtils.isNotBlank(voshowContent) || htmlParserImpl == null) {
                    ac = new ArticleContent(0, contentType, "", "", imagesMap, "", picList);
                } else {
                    // Content ids are set on the node list before the transform derives the
                    // summary. The summary stays null when there is no node list or no transform.
                    HtmlDocumentReader reader = htmlParserImpl.build(voshowContent);
                    String summary = null;
                    NodeList nodeList = reader.getNodeList();
                    if (nodeList != null) {
                        htmlParserImpl.setContentId(nodeList);
                        if (transform != null) {
                            summary = transform.transform(nodeList);
                        }
                    }

                    // Video extraction runs on the same reader before the document is serialized
                    // and before the reader is closed.
                    VideoHint videoInfo = extractVideoInfo(articleBvo, htmlParserImpl, imagesMap, reader, phoneWidth);
                    String data = htmlParserImpl.documentToHtmlString(reader.getDocument());

                    // When the two prefixes differ, every occurrence of the original prefix in the
                    // serialized HTML is replaced.
                    if (!ImageUrlBuilder.originalPrefix().equals(ImageUrlBuilder.replacementPrefix()))
                        data = data.replace(ImageUrlBuilder.originalPrefix(),
                                ImageUrlBuilder.replacementPrefix());
                    ac = new ArticleContent(voshowContent.length(), contentType, voshowContent, summary, imagesMap,
                            data, picList);
                    // The reader is closed only after serialization and content construction are
                    // done.
                    reader.close();
                    // A video hint is attached only when a valid hint was found, the payload lists
                    // at least one video and the article has a non-blank cover image id.
                    if (videoInfo != null) {
                        List<VideoBvo> videos = articleBvo.getVideos();
                        if (videos != null && !videos.isEmpty() && StringUtils.isNotBlank(article.getImageId()))
                            ac.setVideoHint(videoInfo);
                    }
                }
            } else {
                // Non-HTML types are split into paragraphs, and the transform, if given, derives
                // the summary from them.
                paragraphs = ArticleCommonTransform.split(voshowContent);
                String summary = null;
                if (transform != null) {
                    summary = transform.transform(paragraphs);
                }

                ac = new ArticleContent(voshowContent.length(), contentType, voshowContent, summary, imagesMap,
                        paragraphs, picList);
            }
        }
        article.setContent(ac);

        // A missing stat block is replaced by a default one, so the ArticleStat constructor always
        // has values.
        ArticleStatBvo statBvo = articleBvo.getStat();
        if (statBvo == null)
            statBvo = new ArticleStatBvo();
        ArticleStat stat = new ArticleStat(statBvo.getViews(), statBvo.getLikes(), statBvo.getShares(), statBvo.getComments(),
                statBvo.getSubscribe(), statBvo.getAgrees());

        String noteContentStr = articleBvo.getNote();
        // A note is set only when its text is non-blank and a note user exists. Text over 145
        // characters is cut to 145 plus "...", so a 200-character note becomes 148 characters.
        if (StringUtils.isNotBlank(noteContentStr)) {
            UserInfo noteUser = articleBvo.getNoteUser();
            if (noteUser != null) {
                if (noteContentStr.length() > MAX_NOTE_LENGTH) {
                    // 规定每个笔记最多显示145个字符
                    noteContentStr = noteContentStr.substring(0, MAX_NOTE_LENGTH) + "...";
                }
                ArticleNote note = new ArticleNote(noteContentStr, noteUser.getName(), noteUser.getAvatar());
                article.setNote(note);
            }
        }

        int readCount = articleBvo.getRead();
        int likeCount = articleBvo.getLike();
        int commentCount = articleBvo.getCommented();

        boolean agreed = articleBvo.isAgreed();
        boolean starred = articleBvo.isStarred();
        // Read and comment counts are reduced to booleans (above zero), while the like count is
        // passed as a number.
        UserStat userStat = new UserStat(likeCount, readCount > 0, commentCount > 0, agreed, starred);
        article.setUserStat(userStat);

        List<CommentBvo> commentList = articleBvo.getComments();
        if (commentList != null) {
            List<ArticleComment> comment = transform(commentList);
            article.setComment(comment);
            // The stored comment count is raised to at least the number of converted comments. For
            // example, a stat of 3 with 5 comments in the list becomes 5.
            if (stat.getCommentCount() < comment.size())
                stat.setCommentCount(comment.size());
        }

        article.setStat(stat);

        // A cover id that is still not in the image map, even after the dimension fallback, is
        // cleared unless the category is 7.
        if (StringUtils.isNotBlank(article.getImageId())) {

            if (imagesMap.get(article.getImageId()) == null) {
                Logger.d(TAG, "reset article title image");
                Logger.d(TAG, "article id = " + article.getId());
                Logger.d(TAG, "cover image id = " + article.getImageId());
                if (article.getCat() != 7)
                    article.setImageId("");
            }
        }

        // Users are keyed by user id, so a later duplicate overwrites an earlier one. The map is
        // set only for a non-empty list.
        List<VoUserMe> userList = articleBvo.getUsers();
        if (userList != null && userList.size() > 0) {
            HashMap<String, User> usersMap = new HashMap<String, User>(userList.size());
            for (VoUserMe u : userList) {
                usersMap.put(u.getUserId(), new User(u));
            }
            article.setUsers(usersMap);
        }

        return article;
    }

    /**
     * Returns null when the parser yields no hint list or no hint in it is valid.
     */
    private static VideoHint extractVideoInfo(ArticleBvo articleBvo, HtmlParserImpl htmlParserImpl,
                                              HashMap<String, ImageInfo> imagesMap, HtmlDocumentReader reader, int phoneWidth) {

        List<VideoHint> videoCallBacks = htmlParserImpl.extractVideoImage(reader, imagesMap, phoneWidth);
        VideoHint videoInfo = null;
        if (videoCallBacks != null) {
            videoInfo = getBestVideoHint(videoCallBacks, articleBvo.getImageId());
        }
        return videoInfo;
    }

    /**
     * Takes the first valid hint, but a valid hint whose image id matches the cover id, ignoring
     * case, replaces it and ends the search. For hints A (valid), B (invalid) and C (valid,
     * matching), C is returned. Invalid hints are never returned.
     */
    private static VideoHint getBestVideoHint(List<VideoHint> videoCallBacks, String coverImageId) {

        VideoHint videoCallBack = null;
        for (VideoHint i : videoCallBacks) {
            if (!i.isValid())
                continue;

            if (videoCallBack == null)
                videoCallBack = i;
            if (StringUtils.isNotBlank(coverImageId)) {
                if (i.getImageId().equalsIgnoreCase(coverImageId)) {
                    videoCallBack = i;
                    break;
                }
            }
        }
        return videoCallBack;
    }

    /**
     * Indexes the payload's images by id, with capacity set to twice the list size. When a cover
     * id is set, it then tries to add a cover entry from the dimension string. The result is never
     * null.
     */
    public static HashMap<String, ImageInfo> genImageInfoMap(ArticleBvo articleBvo) {
        HashMap<String, ImageInfo> imagesMap = null;
        List<ImageInfo> imageList = articleBvo.getImages();
        if (imageList != null) {
            imagesMap = new HashMap<String, ImageInfo>(imageList.size() * 2);
            for (ImageInfo i : imageList) {
                imagesMap.put(i.getImageId(), i);
            }
        } else
            imagesMap = new HashMap<String, ImageInfo>(0);
        String coverImageId = articleBvo.getImageId();
        if (StringUtils.isNotBlank(coverImageId)) {
            loadImageInfoFromDim(imagesMap, coverImageId, articleBvo);
        }
        return imagesMap;
    }

    /**
     * Only adds an entry when the cover id is missing from the map; existing entries are left
     * untouched. A dimension "640x480" splits on "x" into width 640 and height 480. Anything that
     * does not give exactly two numeric parts leaves the map unchanged, because the parse
     * exception is swallowed before the put.
     */
    private static void loadImageInfoFromDim(HashMap<String, ImageInfo> imageMap, String imageId, ArticleBvo voshow) {
        if (StringUtils.isBlank(imageId))
            return;

        ImageInfo image = imageMap.get(imageId);
        if (image == null) {
            String dim = voshow.getImgDim();
            if (dim != null) {
                String[] arr = dim.split("x");
                if (arr != null && arr.length == 2) {
                    image = new ImageInfo();
                    try {
                        int w = Integer.parseInt(arr[0]);
                        int h = Integer.parseInt(arr[1]);
                        image.setWidth(w);
                        image.setHeight(h);
                        image.setImageId(imageId);
                        imageMap.put(imageId, image);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Copies one comment field by field. The creation time is multiplied by 1000 as a long, as the
     * article times are.
     */
    public static ArticleComment transform(CommentBvo commentBvo) {
        return new ArticleComment(commentBvo.getId(), commentBvo.getUserId(), commentBvo.getName(), commentBvo.getImage(),
                commentBvo.getText(), commentBvo.getSource(), commentBvo.getCreateTime() * 1000l, commentBvo.getType(),
                commentBvo.getSeconds(), commentBvo.getBlocked(), commentBvo.getPin(), commentBvo.getQuote(),
                commentBvo.getFloor(), commentBvo.getImages(), commentBvo.getUserLevel(),
                commentBvo.getLikes(), commentBvo.getLiked(),
                commentBvo.getHot(), commentBvo.getAgreeUsers(),
                commentBvo.getReplies(), commentBvo.getParentCommentId());
    }

    /**
     * Keeps the input order, one comment out per comment in. The list must not be null, because
     * its size is read first.
     */
    public static List<ArticleComment> transform(List<CommentBvo> commentBvoList) {
        List<ArticleComment> commentList = new ArrayList<ArticleComment>(commentBvoList.size());
        for (CommentBvo c : commentBvoList) {
            commentList.add(transform(c));
        }
        return commentList;
    }
}
