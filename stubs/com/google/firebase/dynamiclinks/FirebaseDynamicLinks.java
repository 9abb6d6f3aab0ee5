package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for Firebase Dynamic Links (not served by Maven Central; the service itself is shut
 * down). Short links are kept in memory for the process, mapped to the long link they shorten;
 * getDynamicLink reads the deep link back from an intent that opens a short or long link. Tasks
 * complete on a background thread through the real play-services-tasks Task. Only the members the
 * SDK calls.
 */
public final class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    private final Map<String, Uri> shortLinks = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dynamic-links-stand-in");
        t.setDaemon(true);
        return t;
    });

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) instance = new FirebaseDynamicLinks();
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The deep link an opened dynamic link carries; the data is null when the intent has none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri opened = intent == null ? null : intent.getData();
        return run(() -> {
            Uri longLink;
            synchronized (shortLinks) {
                longLink = opened == null ? null : shortLinks.getOrDefault(opened.toString(), opened);
            }
            String link = longLink == null || longLink.isOpaque() ? null : longLink.getQueryParameter("link");
            return link == null ? null : new PendingDynamicLinkData(Uri.parse(link));
        });
    }

    Task<ShortDynamicLink> shorten(String domainUriPrefix, Uri longLink) {
        return run(() -> {
            Uri shortLink = Uri.parse(domainUriPrefix + "/" + UUID.randomUUID().toString().substring(0, 8));
            synchronized (shortLinks) {
                shortLinks.put(shortLink.toString(), longLink);
            }
            return () -> shortLink;
        });
    }

    private <T> Task<T> run(java.util.concurrent.Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
