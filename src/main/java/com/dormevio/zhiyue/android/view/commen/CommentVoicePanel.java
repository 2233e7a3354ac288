/*
 * Binds a voice-comment list item to one cached view holder and shows or hides the reply text
 * under it. The constructor builds the holder only when the view has no tag, fills it from the
 * layout ids and stores it as the tag. Later panels on the same recycled view reuse that tag
 * instead of looking the views up again. Duration and reply text calls then work on that shared
 * holder.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.widget.VoiceCommentView;

public class CommentVoicePanel {
	
	AudioViewHolder holder;
    
    public AudioViewHolder getHolder() {
		return holder;
	}
    
    /**
     * The view's tag must be null or an AudioViewHolder set by this constructor, because any other
     * tag fails the cast below.
     */
    public CommentVoicePanel(View view) {
        Object tag = view.getTag();
        
        if (tag == null) {
        	this.holder = new AudioViewHolder();
            this.holder.clickArea = view.findViewById(R.id.audio_root);
            this.holder.replyText = (TextView)view.findViewById(R.id.comment_text_voice_reply);
            this.holder.recordIcon = (ImageView)view.findViewById(R.id.btn_play);
            this.holder.animationView = (ImageView)view.findViewById(R.id.btn_pause);
            this.holder.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
            this.holder.pauseIcon = (ImageView)view.findViewById(R.id.btn_continue);
            this.holder.durationText = (TextView)view.findViewById(R.id.comment_length);
            this.holder.loadDefaultFrames(view.getContext());
            
            // Storing the holder as the tag lets the next panel built on this view skip the
            // findViewById calls.
            view.setTag(this.holder);
        } else {
        	this.holder = (AudioViewHolder)tag;
        }
    }

    public void setDuration(long duration) {
    	this.holder.setDuration(duration);
    }
    
    public void showReplyText(String text) {
        showReplyText(text, -1);
    }

    /**
     * A null or empty text hides the reply line (GONE) rather than showing it empty; maxWords
     * below zero means no length limit.
     */
    public void showReplyText(String text, int maxWords) {
        if (StringUtils.isNotEmpty(text)) {
            holder.replyText.setVisibility(View.VISIBLE);
            holder.replyText.setText(text);
            if (maxWords >= 0) {
                InputUtils.limitLength(holder.replyText, maxWords);
            }
        } else {
            holder.replyText.setVisibility(View.GONE);
        }
    }
    
	/**
	 * Inner (non-static) holder that adds only the reply text to the voice widget's own views.
	 */
	public class AudioViewHolder extends VoiceCommentView {
		TextView replyText;
	}
}
