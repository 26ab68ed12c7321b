/*
 * Stand-in for the video cloud the video SDK talks to, which can't be had: its routes in the
 * stand-in server. The videos are the seeded lessons' video ids; each one's info (title, cover,
 * duration, definitions and the file size of each) is computed from its vid, and each file is
 * generated on request: deterministic bytes of the size the info gives, from an offset when the
 * request asks for a range ("Range: bytes=N-", answered 206).
 *
 *   GET /vod/videos?page=&pageSize=   the library, a page of {vid, title, duration, firstImage}
 *   GET /vod/videos/<vid>             {vid, title, duration, dfNum, fileSizes}; key 404 if unknown
 *   GET /vod/videos/<vid>/<n>.mp4     the file of definition n; HTTP 404 if there is none
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.SchoolServer.Raw;
import stub.server.SchoolServer.Req;

final class VideoCloud {

    private static final class Video {
        String vid, title, image;
        int seconds;
        long[] sizes;
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final Map<String, Video> videos = new LinkedHashMap<>();

    VideoCloud(SchoolState state) {
        for (SchoolState.Course c : state.courses) {
            for (SchoolState.Lesson l : SchoolState.lessons(c)) {
                if (l.videoId == null) continue;
                int h = l.videoId.hashCode() & 0x7FFFFFFF;
                Video v = new Video();
                v.vid = l.videoId;
                v.title = l.title;
                v.image = c.imgUrl;
                v.seconds = l.durationMinutes > 0 ? l.durationMinutes * 60 : 600 + h % 1800;
                v.sizes = new long[2 + h % 2];
                for (int b = 1; b <= v.sizes.length; b++) {
                    v.sizes[b - 1] = b * 4096L + h % 1024;
                }
                videos.put(v.vid, v);
            }
        }
    }

    void routes(SchoolServer s) {
        s.on("GET", "/vod/videos", this::list);
        s.on("GET", "/vod/videos/([^/]+)", this::info);
        s.on("GET", "/vod/videos/([^/]+)/(\\d+)\\.mp4", this::file);
    }

    private Object list(Req r, Matcher m) {
        List<Video> all = new ArrayList<>(videos.values());
        int size = Math.max(1, r.intArg("pageSize", 20));
        int from = Math.min((Math.max(1, r.intArg("page", 1)) - 1) * size, all.size());
        List<Object> page = new ArrayList<>();
        for (Video v : all.subList(from, Math.min(from + size, all.size()))) {
            page.add(SchoolServer.obj("vid", v.vid, "title", v.title, "duration", duration(v),
                    "firstImage", SchoolServer.abs(r, v.image)));
        }
        return SchoolServer.data("获取成功", page);
    }

    private Object info(Req r, Matcher m) {
        Video v = videos.get(m.group(1));
        if (v == null) return SchoolServer.fail(404, "视频不存在");
        return SchoolServer.data("获取成功", SchoolServer.obj("vid", v.vid, "title", v.title,
                "duration", duration(v), "dfNum", v.sizes.length, "fileSizes", v.sizes));
    }

    private Object file(Req r, Matcher m) {
        Video v = videos.get(m.group(1));
        int bitrate = Integer.parseInt(m.group(2));
        if (v == null || bitrate < 1 || bitrate > v.sizes.length) {
            return new Raw(404, "text/plain;charset=UTF-8", "no such video file".getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = new byte[(int) v.sizes[bitrate - 1]];
        new Random(v.vid.hashCode() * 31L + bitrate).nextBytes(bytes);
        String range = r.ex.getRequestHeaders().getFirst("Range");
        Matcher from = range == null ? null : RANGE.matcher(range);
        if (from == null || !from.find()) return new Raw(200, "video/mp4", bytes);
        int start = (int) Math.min(Long.parseLong(from.group(1)), bytes.length);
        r.ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
        return new Raw(206, "video/mp4", Arrays.copyOfRange(bytes, start, bytes.length));
    }

    private static String duration(Video v) {
        return String.format("%02d:%02d:%02d", v.seconds / 3600, v.seconds / 60 % 60, v.seconds % 60);
    }
}
