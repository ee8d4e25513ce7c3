package com.galvalor.tong.Utils;

public class Constant {
    /**
     * Removes script and style blocks and every HTML tag, keeping the text between them.
     */
    public static String delHTMLTag(String htmlStr) {
        htmlStr = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        htmlStr = htmlStr.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        htmlStr = htmlStr.replaceAll("<[^>]+>", "");
        return htmlStr.trim();
    }
}
