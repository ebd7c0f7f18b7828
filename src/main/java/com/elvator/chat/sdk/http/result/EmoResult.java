package com.elvator.chat.sdk.http.result;

import java.util.List;

/**
 * 表情映射数据
 */
public class EmoResult {
    private List<Emoji> emojis;

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }

    public static class Emoji {
        private String emoji;

        public String getEmoji() {
            return emoji;
        }

        public void setEmoji(String emoji) {
            this.emoji = emoji;
        }
    }
}
