package com.elbenia.rili.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's interest groups (app/interest/...) and posts (app/post/...), from its
 * seed file posts.json and what the app sends: each group with its followers, oldest first; each
 * post with its pictures (width and height; served under files/post/ as plain pictures of that
 * size), the users who liked it or said 呵呵, its replies, oldest first, and how many of them its
 * author has not read (unread; its author reading the first page of them reads them all). The
 * user asking is the request's userId.
 */
class PostEndpoints {
    private static final int MEMBERS_SHOWN = 8;
    private final BackendServer server;
    private final List<JSONObject> groups = new ArrayList<>();
    /** Newest first. */
    private final List<JSONObject> posts = new ArrayList<>();
    private int made;

    PostEndpoints(BackendServer server, JSONObject seed) throws Exception {
        this.server = server;
        for (int i = 0; i < seed.getJSONArray("groups").length(); i++) {
            groups.add(seed.getJSONArray("groups").getJSONObject(i));
        }
        for (int i = 0; i < seed.getJSONArray("posts").length(); i++) {
            JSONObject post = seed.getJSONArray("posts").getJSONObject(i);
            posts.add(post);
            JSONArray images = post.getJSONArray("images");
            for (int k = 0; k < images.length(); k++) {
                server.files.put(imageKey(post, k), picture(images.getJSONArray(k).getInt(0), images.getJSONArray(k).getInt(1), k));
            }
        }
        server.register("app/interest/findInterestGroupList", params -> groupPage(params, false));
        server.register("app/interest/findMyInterestGroupList", params -> groupPage(params, true));
        server.register("app/interest/getInterestGroup", params -> new JSONObject().put("interestGroup", groupJson(group(params), params)));
        server.register("app/interest/attentionGroup", params -> {
            JSONObject group = group(params);
            String userId = server.user(params, "userId").getString("userId");
            remove(group.getJSONArray("followers"), userId);
            if ("1".equals(BackendServer.param(params, "isAttention"))) {
                group.getJSONArray("followers").put(userId);
            }
            return new JSONObject().put("interestGroup", groupJson(group, params));
        });
        server.register("app/post/findPostList", params -> {
            JSONObject group = group(params);
            return postPage(params, "igId", group.getString("igId")).put("interestGroup", groupJson(group, params));
        });
        server.register("app/post/findMyPostList", params -> {
            String userId = server.user(params, "userId").getString("userId");
            int unread = 0;
            for (JSONObject post : posts) {
                unread += post.getString("userId").equals(userId) ? post.getInt("unread") : 0;
            }
            return postPage(params, "userId", userId).put("noReadCount", unread);
        });
        server.register("app/post/getPostDetail", params -> new JSONObject().put("post", postJson(post(params), params)));
        server.register("app/post/findCommentList", params -> {
            JSONObject post = post(params);
            if (post.getString("userId").equals(BackendServer.param(params, "userId")) && "1".equals(BackendServer.param(params, "page"))) {
                post.put("unread", 0);
            }
            JSONArray comments = new JSONArray();
            for (int i = post.getJSONArray("comments").length() - 1; i >= 0; i--) {
                JSONObject comment = post.getJSONArray("comments").getJSONObject(i);
                comments.put(withAuthor(new JSONObject().put("postId", post.getString("postId") + "-" + i)
                        .put("content", comment.getString("content")).put("createTime", comment.getString("createTime")), comment.getString("userId")));
            }
            return new JSONObject().put("comments", TestEndpoints.slice(comments, params)).put("post", postJson(post, params));
        });
        server.register("app/post/likePost", params -> praise(params, "likedBy", "你已经赞过了"));
        server.register("app/post/hehePost", params -> praise(params, "heheBy", "你已经呵呵过了"));
        server.register("app/post/replyPost", params -> {
            JSONObject post = post(params);
            String userId = server.user(params, "userId").getString("userId");
            post.getJSONArray("comments").put(new JSONObject().put("userId", userId).put("content", content(params)).put("createTime", now()));
            if (!userId.equals(post.getString("userId"))) {
                post.put("unread", post.getInt("unread") + 1);
            }
            return new JSONObject();
        });
        server.register("app/post/addPost", params -> {
            String groupId = BackendServer.param(params, "groupId");
            JSONObject post = new JSONObject().put("postId", "new" + (++made))
                    .put("igId", groupId.isEmpty() ? "" : group(params).getString("igId"))
                    .put("userId", server.user(params, "userId").getString("userId")).put("content", content(params))
                    .put("createTime", now()).put("images", new JSONArray()).put("likedBy", new JSONArray())
                    .put("heheBy", new JSONArray()).put("unread", 0).put("comments", new JSONArray());
            posts.add(0, post);
            return new JSONObject().put("post", postJson(post, params));
        });
        server.register("app/post/deletePost", params -> {
            JSONObject post = post(params);
            if (!post.getString("userId").equals(server.user(params, "userId").getString("userId"))) {
                throw new BackendServer.Failure("只能删除自己的帖子");
            }
            posts.remove(post);
            return new JSONObject();
        });
    }

    private static String imageKey(JSONObject post, int index) throws Exception {
        return "/post/" + post.getString("postId") + "-" + index + ".png";
    }

    /** A plain picture of the size, its colour by index. */
    private static byte[] picture(int width, int height, int index) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color[]{new Color(0x7E57C2), new Color(0x26A69A), new Color(0xFFB300)}[index % 3].getRGB();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String content(Map<String, String> params) throws BackendServer.Failure {
        String content = BackendServer.param(params, "content").trim();
        if (content.isEmpty()) {
            throw new BackendServer.Failure("内容不能为空");
        }
        return content;
    }

    private static boolean has(JSONArray array, String value) {
        return array.toString().contains("\"" + value + "\"");
    }

    private static void remove(JSONArray array, String value) throws Exception {
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.getString(i).equals(value)) {
                array.remove(i);
            }
        }
    }

    private JSONObject group(Map<String, String> params) throws BackendServer.Failure {
        for (JSONObject group : groups) {
            if (group.optString("igId").equals(BackendServer.param(params, "groupId"))) {
                return group;
            }
        }
        throw new BackendServer.Failure("没有这个小组");
    }

    private JSONObject post(Map<String, String> params) throws BackendServer.Failure {
        for (JSONObject post : posts) {
            if (post.optString("postId").equals(BackendServer.param(params, "postId"))) {
                return post;
            }
        }
        throw new BackendServer.Failure("没有这个帖子");
    }

    /** The user's name and avatar put on a post or reply by that user. */
    private JSONObject withAuthor(JSONObject item, String userId) throws Exception {
        JSONObject user = server.users.get(userId);
        return item.put("userId", userId).put("nickName", user == null ? "" : user.optString("nickName"))
                .put("imageUrl", user == null ? "" : user.optString("imageUrl"));
    }

    /** A group with its follower count, its newest followers and whether the asking user follows it. */
    private JSONObject groupJson(JSONObject group, Map<String, String> params) throws Exception {
        JSONArray followers = group.getJSONArray("followers");
        JSONArray members = new JSONArray();
        for (int i = followers.length() - 1; i >= 0 && members.length() < MEMBERS_SHOWN; i--) {
            members.put(withAuthor(new JSONObject(), followers.getString(i)));
        }
        return new JSONObject().put("igId", group.getString("igId")).put("igName", group.getString("igName"))
                .put("imageUrl", group.getString("imageUrl")).put("attentionVal", followers.length())
                .put("isAttention", has(followers, BackendServer.param(params, "userId")) ? 1 : 0).put("userList", members);
    }

    private JSONObject groupPage(Map<String, String> params, boolean mine) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject group : groups) {
            if (!mine || has(group.getJSONArray("followers"), BackendServer.param(params, "userId"))) {
                found.put(groupJson(group, params));
            }
        }
        return new JSONObject().put("interestGroups", TestEndpoints.slice(found, params));
    }

    /** A post with its author, pictures and counts; its unread replies for its author only. */
    private JSONObject postJson(JSONObject post, Map<String, String> params) throws Exception {
        JSONArray images = new JSONArray();
        for (int k = 0; k < post.getJSONArray("images").length(); k++) {
            JSONArray size = post.getJSONArray("images").getJSONArray(k);
            images.put(new JSONObject().put("filePath", server.fileUrl(imageKey(post, k))).put("width", size.getInt(0)).put("height", size.getInt(1)));
        }
        boolean author = post.getString("userId").equals(BackendServer.param(params, "userId"));
        return withAuthor(new JSONObject().put("postId", post.getString("postId")).put("igId", post.getString("igId"))
                .put("createTime", post.getString("createTime")).put("content", post.getString("content")).put("imageList", images)
                .put("commentVal", post.getJSONArray("comments").length()).put("likeVal", post.getJSONArray("likedBy").length())
                .put("heheVal", post.getJSONArray("heheBy").length()).put("noReadCount", author ? post.getInt("unread") : 0), post.getString("userId"));
    }

    /** A page of the posts whose key is value, newest first. */
    private JSONObject postPage(Map<String, String> params, String key, String value) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject post : posts) {
            if (post.getString(key).equals(value)) {
                found.put(postJson(post, params));
            }
        }
        return new JSONObject().put("posts", TestEndpoints.slice(found, params));
    }

    /** The asking user likes the post (or says 呵呵), once. */
    private JSONObject praise(Map<String, String> params, String key, String again) throws Exception {
        JSONObject post = post(params);
        String userId = server.user(params, "userId").getString("userId");
        if (has(post.getJSONArray(key), userId)) {
            throw new BackendServer.Failure(again);
        }
        post.getJSONArray(key).put(userId);
        return new JSONObject().put("post", postJson(post, params));
    }
}
