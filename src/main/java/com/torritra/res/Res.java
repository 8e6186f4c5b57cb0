/*
 * Gives other packages the app's resource ids under the names used in R. Each nested class copies
 * the ids of the R class of the same name. getIdentifier looks an id up by its field name through
 * reflection, so a name known only at run time can be resolved against these classes.
 */
package com.torritra.res;

import com.torritra.dsnmagazine.R;

public final class Res {

    /**
     * An instance of R.drawable rather than copied constants. Passing drawable.getClass() to
     * getIdentifier finds a drawable by name, since getInt(null) reads a static field without the
     * instance.
     */
    public static final Object drawable = new R.drawable();

    /**
     * No instances; everything here is static.
     */
    private Res() {
    }

    /**
     * Returns 0 for a null name or class and for every failed lookup, so callers must treat 0,
     * which Android never assigns to a resource, as not found.
     */
    public static int getIdentifier(String name, Class<?> cls) {
        if (name == null || cls == null) {
            return 0;
        }
        try {
            // getField sees only public fields. For example, getIdentifier("aboutus",
            // Res.string.class) yields Res.string.aboutus. A missing name throws
            // NoSuchFieldException and a non-numeric field throws IllegalArgumentException, and
            // both give 0.
            return cls.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException | NullPointerException e) {
            return 0;
        }
    }

    public static final class layout {
        public static final int aboutus = R.layout.aboutus;
        public static final int activity_mag_app_zine = R.layout.activity_mag_app_zine;
        public static final int activity_video_player = R.layout.activity_video_player;
        public static final int issue_view = R.layout.issue_view;
        public static final int issues_grid_fragment = R.layout.issues_grid_fragment;
    }

    public static final class id {
        public static final int aboutusDetail = R.id.aboutusDetail;
        public static final int background = R.id.background;
        public static final int border = R.id.border;
        public static final int buttonSubmit = R.id.buttonSubmit;
        public static final int editTextPassword = R.id.editTextPassword;
        public static final int editTextUsername = R.id.editTextUsername;
        public static final int gridView = R.id.gridView;
        public static final int issue_cover_date = R.id.issue_cover_date;
        public static final int issue_description = R.id.issue_description;
        public static final int issue_title = R.id.issue_title;
        public static final int issues_available = R.id.issues_available;
        public static final int issues_downloaded = R.id.issues_downloaded;
        public static final int loginLinearLayout = R.id.loginLinearLayout;
        public static final int playerHolder = R.id.playerHolder;
        public static final int progress = R.id.progress;
    }

    public static final class string {
        public static final int aboutus = R.string.aboutus;
        public static final int error_message_login_failed = R.string.error_message_login_failed;
        public static final int error_message_membership_expired = R.string.error_message_membership_expired;
        public static final int error_title_login_failed = R.string.error_title_login_failed;
        public static final int error_title_membership_expired = R.string.error_title_membership_expired;
        public static final int help_not_cached_error = R.string.help_not_cached_error;
        public static final int offline_message = R.string.offline_message;
        public static final int offline_title = R.string.offline_title;
    }

    public static final class dimen {
        public static final int cell_height = R.dimen.cell_height;
        public static final int cell_width = R.dimen.cell_width;
    }

    public static final class anim {
        public static final int slide_in_up = R.anim.slide_in_up;
        public static final int slide_out_down = R.anim.slide_out_down;
    }
}
