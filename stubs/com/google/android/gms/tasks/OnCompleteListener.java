// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks, not served
// here; obfuscated in the tree as g.i.b.b.m.c_2, whose a(g_2) is onComplete).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
