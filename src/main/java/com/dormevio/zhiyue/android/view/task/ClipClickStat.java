/*
 * Holds one click event on a column entry: its source and the column's id and name, copied out of
 * the clip when the event is built.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * Click statistics of a column entry, reported through ActionTracker.
 */
public class ClipClickStat {

    public enum Source {
        VIP_CENTER
    }

    public static class Event {
        private final Source source;
        private final String clipId;
        private final String clipName;

        public Event(Source source, ClipMeta clip) {
            this.source = source;
            // A null clip gives an event with null id and name instead of throwing.
            this.clipId = clip != null ? clip.getId() : null;
            this.clipName = clip != null ? clip.getName() : null;
        }

        public Source getSource() {
            return source;
        }

        public String getClipId() {
            return clipId;
        }

        public String getClipName() {
            return clipName;
        }
    }
}
