/*
 * Stand-in for the school's API server, which can't be had: the data it keeps. Seeded from
 * /server/seed.json on the class path; what the app changes is kept in memory for the life of
 * the server. Callers lock the instance while they read or change it.
 */
package stub.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class SchoolState {

    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;

    static final class User {
        int id;
        String mobile, password, nickName, avatar, email, graduationYear, attendSchool, professional,
                intentionSchool, intentionProfessional;
        int joinedDaysAgo;
        long joinedAt;
        Set<Integer> courses = new LinkedHashSet<>();
        /** When each owned course was opened for the user. */
        transient Map<Integer, Long> coursesSince = new LinkedHashMap<>();
        Set<Integer> collects = new LinkedHashSet<>();
        List<Watch> watch = new ArrayList<>();
    }

    /** Time a user spent on one lesson; enteredAt is set while the user is in a live room. */
    static final class Watch {
        int lessonId;
        long seconds;
        int minutesAgo;
        long lastAt;
        long enteredAt;
    }

    static final class Subject {
        int id;
        String title;
    }

    static final class Teacher {
        int id;
        String pseudonym, introduction, avatar;
    }

    static final class Course {
        int id, subjectId, playMethod, customLevel;
        String title, imgUrl;
        boolean free;
        List<Integer> teachers = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        String title;
        List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lesson {
        int id, teacher, durationMinutes;
        String title, videoId, cid, createTime, attach, paperId;
        Integer liveInMinutes;
        transient long liveStart;
        transient Course course;
    }

    static final class Tag {
        int id;
        String title;
    }

    static final class Comment {
        int id, userId, originId, type, subjectId, parentId, tagId, minutesAgo;
        String content;
        long time;
    }

    static final class Answer {
        int id, userId, originId, questionType, subjectId, minutesAgo;
        String content, reply;
        List<String> attach = new ArrayList<>();
        long time;
    }

    static final class Address {
        int id, userId, isDefault;
        String acceptName, mobile, province, city, area, address;
    }

    static final class Province {
        int id;
        String title;
        List<String> schools = new ArrayList<>();
    }

    static final class Card {
        String cardNo;
        int courseId;
        boolean needAddress;
        Integer boundTo;
        Integer addressId;
    }

    static final class Banner {
        String title, imgUrl, linkUrl;
    }

    static final class Version {
        int code;
        String name, file, content;
    }

    /** A file the app uploaded (avatar, question picture). */
    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    List<User> users = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Teacher> teachers = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Tag> commentTags = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Answer> answers = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    Version version;

    transient Map<String, Upload> uploads = new LinkedHashMap<>();
    transient Map<String, Integer> wechatBindings = new LinkedHashMap<>();
    private transient int nextId = 10_000;

    /** Reads the seed and turns its relative times ("minutes ago", "in minutes") into instants. */
    static SchoolState load() {
        InputStream in = SchoolState.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("/server/seed.json is not on the class path");
        }
        SchoolState s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), SchoolState.class);
        s.uploads = new LinkedHashMap<>();
        s.wechatBindings = new LinkedHashMap<>();
        s.nextId = 10_000;
        long now = System.currentTimeMillis();
        for (User u : s.users) {
            u.joinedAt = now - u.joinedDaysAgo * DAY;
            u.coursesSince = new LinkedHashMap<>();
            for (int c : u.courses) {
                u.coursesSince.put(c, u.joinedAt);
            }
            for (Watch w : u.watch) {
                w.lastAt = now - w.minutesAgo * MINUTE;
            }
        }
        for (Course c : s.courses) {
            for (Chapter ch : c.chapters) {
                for (Lesson l : ch.lessons) {
                    l.course = c;
                    if (l.liveInMinutes != null) {
                        l.liveStart = now + l.liveInMinutes * MINUTE;
                    }
                }
            }
        }
        for (Comment c : s.comments) {
            c.time = now - c.minutesAgo * MINUTE;
        }
        for (Answer a : s.answers) {
            a.time = now - a.minutesAgo * MINUTE;
        }
        for (Card c : s.cards) {
            if (c.boundTo != null) {
                User u = userById(s, c.boundTo);
                u.courses.add(c.courseId);
                u.coursesSince.put(c.courseId, u.joinedAt);
            }
        }
        return s;
    }

    private static User userById(SchoolState s, int id) {
        for (User u : s.users) {
            if (u.id == id) return u;
        }
        throw new IllegalStateException("seed names unknown user " + id);
    }

    int newId() {
        return ++nextId;
    }

    User user(int id) {
        for (User u : users) {
            if (u.id == id) return u;
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    Subject subject(int id) {
        for (Subject s : subjects) {
            if (s.id == id) return s;
        }
        return null;
    }

    Teacher teacher(int id) {
        for (Teacher t : teachers) {
            if (t.id == id) return t;
        }
        return null;
    }

    Course course(int id) {
        for (Course c : courses) {
            if (c.id == id) return c;
        }
        return null;
    }

    Lesson lesson(int id) {
        for (Course c : courses) {
            for (Lesson l : lessons(c)) {
                if (l.id == id) return l;
            }
        }
        return null;
    }

    static List<Lesson> lessons(Course c) {
        List<Lesson> all = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            all.addAll(ch.lessons);
        }
        return all;
    }

    List<Lesson> lessonsOfSubject(int subjectId) {
        List<Lesson> all = new ArrayList<>();
        for (Course c : courses) {
            if (c.subjectId == subjectId) all.addAll(lessons(c));
        }
        return all;
    }

    Tag tag(int id) {
        for (Tag t : commentTags) {
            if (t.id == id) return t;
        }
        return null;
    }

    Card card(String cardNo) {
        for (Card c : cards) {
            if (c.cardNo.equalsIgnoreCase(cardNo)) return c;
        }
        return null;
    }

    Address address(User u, int id) {
        for (Address a : addresses) {
            if (a.id == id && a.userId == u.id) return a;
        }
        return null;
    }

    List<Address> addresses(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId == u.id) list.add(a);
        }
        return list;
    }

    Watch watch(User u, int lessonId, boolean create) {
        for (Watch w : u.watch) {
            if (w.lessonId == lessonId) return w;
        }
        if (!create) return null;
        Watch w = new Watch();
        w.lessonId = lessonId;
        u.watch.add(w);
        return w;
    }

    /** A lesson can be watched when its course is free or the user owns it. */
    boolean canWatch(User u, Lesson l) {
        return l.course.free || u.courses.contains(l.course.id);
    }

    int favNum(int lessonId) {
        int n = 0;
        for (User u : users) {
            if (u.collects.contains(lessonId)) n++;
        }
        return n;
    }

    /**
     * Live state of a lesson now, as the course directory shows it: 0 not started, 1 live,
     * 2 ended, 3 ended with a recording to watch.
     */
    static int liveState(Lesson l, long now) {
        if (now < l.liveStart) return 0;
        if (now < l.liveStart + l.durationMinutes * MINUTE) return 1;
        return l.videoId != null ? 3 : 2;
    }

    /** "yyyy-MM-dd HH:mm:ss" in the school's zone (GMT+8), the form the app parses. */
    static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return f.format(new Date(millis));
    }
}
