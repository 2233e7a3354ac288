package com.dormevio.zhiyue.android.view.data;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.CardListService;

/**
 * The home screen's source of column card lists, shared by the column controllers.
 */
public class ArticleRepository extends CardListService {

    public ArticleRepository(ZhiyueModel model) {
        super(model);
    }
}
