package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.model.meta.article.Paragraph;
import com.dormevio.zhiyue.android.model.meta.article.ParagraphAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits plain article text into paragraphs, one per non-blank line. A line "[image=id]" becomes
 * an image paragraph, e.g. "hi\n[image=a1]\n" gives a text paragraph and an image paragraph.
 */
public class ArticleCommonTransform {

	public static List<Paragraph> split(String text) {
		List<Paragraph> paragraphs = new ArrayList<Paragraph>();
		if (text == null)
			return paragraphs;
		for (String line : text.split("\r?\n")) {
			String imageId = ArticleContentTransform.getImageId(line);
			Paragraph p = new Paragraph();
			if (line.trim().startsWith("[image=") && imageId != null)
				p.add(new ParagraphAtom(imageId, 1));
			else if (line.trim().length() > 0)
				p.add(new ParagraphAtom(line, 0));
			else
				continue;
			paragraphs.add(p);
		}
		return paragraphs;
	}
}
