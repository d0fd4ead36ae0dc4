package com.elbenia.rili.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's daily sign-in and readings (app/sign/..., app/div/...), the system
 * config and the picture upload. The rules:
 * - one sign a day; signs on following days fill the bottle (signTimes) up to 5, a missed day
 * starts it again at 1, and each full bottle gives one character reading (reward), which the
 * next character reading uses up;
 * - a user who signed today and has had no palm reading for 30 days has one palm reading
 * (isLookPalm 1);
 * - readings answered since the user last listed them are unread (noReadCount);
 * - a user starts with the character readings (reward) the seed gives.
 * Its pages (app/shareExt/...): the pocket, with the user's bottle and readings left; the user's
 * palm readings; and one reading with its answers.
 */
class WishEndpoints {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final BackendServer server;
    private final String uploadToken = UUID.randomUUID().toString();
    /** By user: last sign time (ms), signTimes, reward, last palm reading time (ms, 0 none). */
    private final Map<String, long[]> signs = new HashMap<>();
    private final List<JSONObject> readings = new ArrayList<>();
    private int nextId = 1;

    WishEndpoints(BackendServer server) {
        this.server = server;
        server.register("app/sysConfig/initSysConfig", params -> new JSONObject().put("qiniuToken", uploadToken));
        server.register("upload", this::upload);
        server.register("app/sign/flushSign", params -> signState(me(params)));
        server.register("app/sign/signByUserId", this::sign);
        server.register("app/div/addMsg", this::addMessage);
        server.register("app/div/findDivinationList", params -> list(params, -1));
        server.register("app/div/findDivinationTestFontList", params -> list(params, 0));
        server.register("app/div/findDivinationTestPalmList", params -> list(params, 1));
        server.register("app/div/isLike", this::like);
        server.registerPage("pocket", params -> {
            long[] sign = sign(server.pageUserId(params));
            return BackendServer.html("福袋详情", "<p>连续签到" + sign[1] + "天，还可以测" + sign[2] + "个字</p>");
        });
        server.registerPage("myPalmistry", params -> {
            StringBuilder body = new StringBuilder();
            for (JSONObject reading : readings) {
                if (reading.getString("userId").equals(server.pageUserId(params)) && reading.getInt("type") == 1) {
                    body.append(readingHtml(reading));
                }
            }
            return BackendServer.html("我的手相", body.length() == 0 ? "<p>还没有测过手相</p>" : body.toString());
        });
        server.registerPage("testFontAndPalmResult", params -> {
            JSONObject reading = reading(BackendServer.param(params, "dtId"));
            if (!reading.getString("userId").equals(BackendServer.param(params, "userId"))) {
                throw new BackendServer.Failure("没有这个愿望");
            }
            return BackendServer.html(reading.getInt("type") == 1 ? "神婆帮我看了手相" : "神婆帮我测了一个字", readingHtml(reading));
        });
    }

    private String me(Map<String, String> params) throws Exception {
        return server.user(params, "userId").getString("userId");
    }

    private long[] sign(String userId) {
        long[] sign = signs.get(userId);
        if (sign == null) {
            sign = new long[4];
            sign[2] = server.users.get(userId).optInt("reward");
            signs.put(userId, sign);
        }
        return sign;
    }

    private static long dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(long time) {
        return time == 0 ? "" : new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(time));
    }

    private boolean palmOpen(long[] sign) {
        long now = System.currentTimeMillis();
        return sign[0] != 0 && dayOf(sign[0]) == dayOf(now) && (sign[3] == 0 || now - sign[3] > 30 * DAY);
    }

    private JSONObject signState(String userId) throws Exception {
        long[] sign = sign(userId);
        int noRead = 0;
        for (JSONObject reading : readings) {
            if (reading.getString("userId").equals(userId) && reading.optBoolean("unread")) {
                noRead++;
            }
        }
        return new JSONObject()
                .put("sign", new JSONObject().put("signTime", format(sign[0])).put("signTimes", sign[1])
                        .put("reward", sign[2]).put("noReadCount", noRead))
                .put("isLookPalm", palmOpen(sign) ? 1 : 0)
                .put("lastLookPalmTime", format(sign[3]));
    }

    private JSONObject sign(Map<String, String> params) throws Exception {
        String userId = me(params);
        long[] sign = sign(userId);
        long today = dayOf(System.currentTimeMillis());
        if (sign[0] != 0 && dayOf(sign[0]) == today) {
            throw new BackendServer.Failure("今天已经签过了");
        }
        boolean following = sign[0] != 0 && dayOf(sign[0]) == dayOf(today - DAY / 2);
        sign[1] = following && sign[1] < 5 ? sign[1] + 1 : 1;
        if (sign[1] == 5) {
            sign[2]++;
        }
        sign[0] = System.currentTimeMillis();
        return signState(userId);
    }

    /** Stores the picture under its key, for the holder of the upload token; answers its size. */
    private JSONObject upload(Map<String, String> params) throws Exception {
        if (!uploadToken.equals(params.get("token"))) {
            throw new BackendServer.Failure("上传凭证无效");
        }
        byte[] picture = server.files.remove(BackendServer.param(params, "file"));
        if (picture == null) {
            throw new BackendServer.Failure("没有收到图片");
        }
        String key = BackendServer.param(params, "key");
        server.files.put(key, picture);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        return new JSONObject().put("key", key)
                .put("width", image == null ? 0 : image.getWidth())
                .put("height", image == null ? 0 : image.getHeight());
    }

    /** A character reading (type 0), or a palm reading (type 1) with uploaded or sent pictures. */
    private JSONObject addMessage(Map<String, String> params) throws Exception {
        String userId = me(params);
        long[] sign = sign(userId);
        JSONObject reading = new JSONObject().put("dtId", "dt" + nextId++).put("userId", userId)
                .put("createTime", System.currentTimeMillis()).put("askSth", BackendServer.param(params, "askSth"))
                .put("isAnswer", 0).put("isLike", 0).put("answers", new JSONArray());
        if ("1".equals(params.get("type"))) {
            if (!palmOpen(sign)) {
                throw new BackendServer.Failure("现在还不能测手相");
            }
            String left = params.containsKey("lImage") ? params.get("lImage") : params.get("leftUrl");
            String right = params.containsKey("rImage") ? params.get("rImage") : params.get("rightUrl");
            if (left == null || right == null || !server.files.containsKey(left) || !server.files.containsKey(right)) {
                throw new BackendServer.Failure("没有收到手相图片");
            }
            Date birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(BackendServer.param(params, "birthday"));
            reading.put("type", 1).put("leftUrl", server.fileUrl(left)).put("rightUrl", server.fileUrl(right))
                    .put("birthday", birthday.getTime());
            sign[3] = System.currentTimeMillis();
        } else {
            if (sign[2] == 0) {
                throw new BackendServer.Failure("没有测字机会了，签到满5天可以测一个字");
            }
            sign[2]--;
            reading.put("type", 0).put("word", BackendServer.param(params, "word"));
        }
        readings.add(0, reading);
        return new JSONObject().put("dtId", reading.getString("dtId"));
    }

    /** The user's readings of the month (date, yyyy-MM) of a type (-1 any), newest first, paged; they are read now. */
    private JSONObject list(Map<String, String> params, int type) throws Exception {
        String userId = me(params);
        String month = BackendServer.param(params, "date");
        int page = Integer.parseInt(BackendServer.param(params, "page"));
        int rows = Integer.parseInt(BackendServer.param(params, "rows"));
        JSONArray found = new JSONArray();
        int index = 0;
        for (JSONObject reading : readings) {
            if (reading.getString("userId").equals(userId) && (type < 0 || reading.getInt("type") == type)
                    && new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(reading.getLong("createTime"))).equals(month)) {
                if (index >= (page - 1) * rows && index < page * rows) {
                    found.put(reading);
                }
                reading.remove("unread");
                index++;
            }
        }
        return new JSONObject().put("divinations", found);
    }

    private JSONObject reading(String dtId) throws BackendServer.Failure {
        for (JSONObject reading : readings) {
            if (reading.optString("dtId").equals(dtId)) {
                return reading;
            }
        }
        throw new BackendServer.Failure("没有这个愿望");
    }

    /** A reading: its word or palm pictures, what was asked, and each answer as text, a picture or audio. */
    private static String readingHtml(JSONObject reading) throws Exception {
        StringBuilder html = new StringBuilder("<p>").append(format(reading.getLong("createTime"))).append(" 问").append(reading.getString("askSth"));
        html.append(reading.getInt("type") == 1 ? "</p><img src=\"" + reading.getString("leftUrl") + "\"><img src=\"" + reading.getString("rightUrl") + "\">"
                : "：" + reading.getString("word") + "</p>");
        JSONArray answers = reading.getJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            String content = answers.getJSONObject(i).getString("content");
            int type = answers.getJSONObject(i).getInt("answerType");
            html.append(type == 0 ? "<p>" + content + "</p>" : type == 1 ? "<img src=\"" + content + "\">" : "<audio controls src=\"" + content + "\"></audio>");
        }
        return html.toString();
    }

    private JSONObject like(Map<String, String> params) throws Exception {
        JSONObject reading = reading(BackendServer.param(params, "dtId"));
        if (!reading.getString("userId").equals(me(params)) || reading.getInt("isAnswer") == 0) {
            throw new BackendServer.Failure("还不能评价这个愿望");
        }
        reading.put("isLike", Integer.parseInt(BackendServer.param(params, "isLike")));
        return new JSONObject();
    }

    void answer(String dtId, int answerType, String content) throws Exception {
        JSONObject reading = reading(dtId);
        reading.getJSONArray("answers").put(new JSONObject().put("answerType", answerType).put("content", content));
        reading.put("isAnswer", 1).put("unread", true);
    }
}
