package com.torritra.dsnmagazine;

public final class R {
    public static final class anim {
        public static final int in_from_left=0x7f040000;
        public static final int in_from_right=0x7f040001;
        public static final int mazsdk_pull_in_left=0x7f040002;
        public static final int mazsdk_pull_in_right=0x7f040003;
        public static final int mazsdk_push_out_left=0x7f040004;
        public static final int mazsdk_push_out_right=0x7f040005;
        public static final int mazsdk_slide_in_up=0x7f040006;
        public static final int mazsdk_slide_out_down=0x7f040007;
        public static final int out_to_left=0x7f040008;
        public static final int out_to_right=0x7f040009;
        public static final int slide_in_up=0x7f04000a;
        public static final int slide_out_down=0x7f04000b;
    }
    public static final class attr {
        public static final int Gravity=0x7f010000;
        public static final int gridViewStyle=0x7f010001;
        public static final int orientation=0x7f010002;
        public static final int keepEndSpace=0x7f010003;
        public static final int icons=0x7f010004;
        public static final int modes=0x7f010005;
        public static final int imageAspectRatioAdjust=0x7f010006;
        public static final int imageAspectRatio=0x7f010007;
        public static final int circleCrop=0x7f010008;
        public static final int buttonSize=0x7f010009;
        public static final int colorScheme=0x7f01000a;
        public static final int scopeUris=0x7f01000b;
        public static final int listSelector=0x7f01000c;
        public static final int drawSelectorOnTop=0x7f01000d;
        public static final int stackFromBottom=0x7f01000e;
        public static final int scrollingCache=0x7f01000f;
        public static final int transcriptMode=0x7f010010;
        public static final int cacheColorHint=0x7f010011;
        public static final int smoothScrollbar=0x7f010012;
        public static final int scrollDirectionPortrait=0x7f010013;
        public static final int scrollDirectionLandscape=0x7f010014;
        public static final int horizontalSpacing=0x7f010015;
        public static final int verticalSpacing=0x7f010016;
        public static final int stretchMode=0x7f010017;
        public static final int columnWidth=0x7f010018;
        public static final int rowHeight=0x7f010019;
        public static final int numColumns=0x7f01001a;
        public static final int numRows=0x7f01001b;
        public static final int foreground_color=0x7f01001c;
        public static final int object_id=0x7f01001d;
        public static final int object_type=0x7f01001e;
        public static final int style=0x7f01001f;
        public static final int auxiliary_view_position=0x7f010020;
        public static final int horizontal_alignment=0x7f010021;
        public static final int confirm_logout=0x7f010022;
        public static final int login_text=0x7f010023;
        public static final int logout_text=0x7f010024;
        public static final int preset_size=0x7f010025;
        public static final int is_cropped=0x7f010026;
    }
    public static final class styleable {
        /** Attributes that can be used with a EvenlySpacedLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #EvenlySpacedLayout_keepEndSpace com.torritra.dsnmagazine:keepEndSpace}</td></tr>
           <tr><td>{@link #EvenlySpacedLayout_orientation com.torritra.dsnmagazine:orientation}</td></tr>
           </table>
           @see #EvenlySpacedLayout_keepEndSpace
           @see #EvenlySpacedLayout_orientation
         */
        public static final int[] EvenlySpacedLayout = {
            0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#keepEndSpace}
          attribute's value can be found in the {@link #EvenlySpacedLayout} array.
          */
        public static final int EvenlySpacedLayout_keepEndSpace = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#orientation}
          attribute's value can be found in the {@link #EvenlySpacedLayout} array.
          */
        public static final int EvenlySpacedLayout_orientation = 0;
        /** Attributes that can be used with a IconIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #IconIndicator_icons com.torritra.dsnmagazine:icons}</td></tr>
           <tr><td>{@link #IconIndicator_modes com.torritra.dsnmagazine:modes}</td></tr>
           </table>
           @see #IconIndicator_icons
           @see #IconIndicator_modes
         */
        public static final int[] IconIndicator = {
            0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#icons}
          attribute's value can be found in the {@link #IconIndicator} array.
          */
        public static final int IconIndicator_icons = 0;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#modes}
          attribute's value can be found in the {@link #IconIndicator} array.
          */
        public static final int IconIndicator_modes = 1;
        /** Attributes that can be used with a IconListPreference.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #IconListPreference_icons com.torritra.dsnmagazine:icons}</td></tr>
           </table>
           @see #IconListPreference_icons
         */
        public static final int[] IconListPreference = {
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#icons}
          attribute's value can be found in the {@link #IconListPreference} array.
          */
        public static final int IconListPreference_icons = 0;
        /** Attributes that can be used with a LoadingImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #LoadingImageView_circleCrop com.torritra.dsnmagazine:circleCrop}</td></tr>
           <tr><td>{@link #LoadingImageView_imageAspectRatio com.torritra.dsnmagazine:imageAspectRatio}</td></tr>
           <tr><td>{@link #LoadingImageView_imageAspectRatioAdjust com.torritra.dsnmagazine:imageAspectRatioAdjust}</td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.
          */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.
          */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.
          */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a SignInButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #SignInButton_buttonSize com.torritra.dsnmagazine:buttonSize}</td></tr>
           <tr><td>{@link #SignInButton_colorScheme com.torritra.dsnmagazine:colorScheme}</td></tr>
           <tr><td>{@link #SignInButton_scopeUris com.torritra.dsnmagazine:scopeUris}</td></tr>
           </table>
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.
          */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.
          */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.
          */
        public static final int SignInButton_scopeUris = 2;
        /** Attributes that can be used with a TwoWayAbsListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #TwoWayAbsListView_cacheColorHint com.torritra.dsnmagazine:cacheColorHint}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_drawSelectorOnTop com.torritra.dsnmagazine:drawSelectorOnTop}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_listSelector com.torritra.dsnmagazine:listSelector}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_scrollDirectionLandscape com.torritra.dsnmagazine:scrollDirectionLandscape}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_scrollDirectionPortrait com.torritra.dsnmagazine:scrollDirectionPortrait}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_scrollingCache com.torritra.dsnmagazine:scrollingCache}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_smoothScrollbar com.torritra.dsnmagazine:smoothScrollbar}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_stackFromBottom com.torritra.dsnmagazine:stackFromBottom}</td></tr>
           <tr><td>{@link #TwoWayAbsListView_transcriptMode com.torritra.dsnmagazine:transcriptMode}</td></tr>
           </table>
           @see #TwoWayAbsListView_cacheColorHint
           @see #TwoWayAbsListView_drawSelectorOnTop
           @see #TwoWayAbsListView_listSelector
           @see #TwoWayAbsListView_scrollDirectionLandscape
           @see #TwoWayAbsListView_scrollDirectionPortrait
           @see #TwoWayAbsListView_scrollingCache
           @see #TwoWayAbsListView_smoothScrollbar
           @see #TwoWayAbsListView_stackFromBottom
           @see #TwoWayAbsListView_transcriptMode
         */
        public static final int[] TwoWayAbsListView = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#cacheColorHint}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_cacheColorHint = 5;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#drawSelectorOnTop}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#listSelector}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_listSelector = 0;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#scrollDirectionLandscape}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#scrollDirectionPortrait}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#scrollingCache}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_scrollingCache = 3;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#smoothScrollbar}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_smoothScrollbar = 6;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#stackFromBottom}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_stackFromBottom = 2;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#transcriptMode}
          attribute's value can be found in the {@link #TwoWayAbsListView} array.
          */
        public static final int TwoWayAbsListView_transcriptMode = 4;
        /** Attributes that can be used with a TwoWayGridView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #TwoWayGridView_columnWidth com.torritra.dsnmagazine:columnWidth}</td></tr>
           <tr><td>{@link #TwoWayGridView_Gravity com.torritra.dsnmagazine:Gravity}</td></tr>
           <tr><td>{@link #TwoWayGridView_horizontalSpacing com.torritra.dsnmagazine:horizontalSpacing}</td></tr>
           <tr><td>{@link #TwoWayGridView_numColumns com.torritra.dsnmagazine:numColumns}</td></tr>
           <tr><td>{@link #TwoWayGridView_numRows com.torritra.dsnmagazine:numRows}</td></tr>
           <tr><td>{@link #TwoWayGridView_rowHeight com.torritra.dsnmagazine:rowHeight}</td></tr>
           <tr><td>{@link #TwoWayGridView_stretchMode com.torritra.dsnmagazine:stretchMode}</td></tr>
           <tr><td>{@link #TwoWayGridView_verticalSpacing com.torritra.dsnmagazine:verticalSpacing}</td></tr>
           </table>
           @see #TwoWayGridView_columnWidth
           @see #TwoWayGridView_Gravity
           @see #TwoWayGridView_horizontalSpacing
           @see #TwoWayGridView_numColumns
           @see #TwoWayGridView_numRows
           @see #TwoWayGridView_rowHeight
           @see #TwoWayGridView_stretchMode
           @see #TwoWayGridView_verticalSpacing
         */
        public static final int[] TwoWayGridView = {
            0x7f010000, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#columnWidth}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_columnWidth = 4;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#Gravity}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_Gravity = 0;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#horizontalSpacing}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_horizontalSpacing = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#numColumns}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_numColumns = 6;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#numRows}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_numRows = 7;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#rowHeight}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_rowHeight = 5;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#stretchMode}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_stretchMode = 3;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#verticalSpacing}
          attribute's value can be found in the {@link #TwoWayGridView} array.
          */
        public static final int TwoWayGridView_verticalSpacing = 2;
        /** Attributes that can be used with a com_facebook_like_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #com_facebook_like_view_auxiliary_view_position com.torritra.dsnmagazine:auxiliary_view_position}</td></tr>
           <tr><td>{@link #com_facebook_like_view_foreground_color com.torritra.dsnmagazine:foreground_color}</td></tr>
           <tr><td>{@link #com_facebook_like_view_horizontal_alignment com.torritra.dsnmagazine:horizontal_alignment}</td></tr>
           <tr><td>{@link #com_facebook_like_view_object_id com.torritra.dsnmagazine:object_id}</td></tr>
           <tr><td>{@link #com_facebook_like_view_object_type com.torritra.dsnmagazine:object_type}</td></tr>
           <tr><td>{@link #com_facebook_like_view_style com.torritra.dsnmagazine:style}</td></tr>
           </table>
           @see #com_facebook_like_view_auxiliary_view_position
           @see #com_facebook_like_view_foreground_color
           @see #com_facebook_like_view_horizontal_alignment
           @see #com_facebook_like_view_object_id
           @see #com_facebook_like_view_object_type
           @see #com_facebook_like_view_style
         */
        public static final int[] com_facebook_like_view = {
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          */
        public static final int com_facebook_like_view_auxiliary_view_position = 4;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          */
        public static final int com_facebook_like_view_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          */
        public static final int com_facebook_like_view_horizontal_alignment = 5;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#object_id}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          */
        public static final int com_facebook_like_view_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#object_type}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          */
        public static final int com_facebook_like_view_object_type = 2;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#style}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          */
        public static final int com_facebook_like_view_style = 3;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #com_facebook_login_view_confirm_logout com.torritra.dsnmagazine:confirm_logout}</td></tr>
           <tr><td>{@link #com_facebook_login_view_login_text com.torritra.dsnmagazine:login_text}</td></tr>
           <tr><td>{@link #com_facebook_login_view_logout_text com.torritra.dsnmagazine:logout_text}</td></tr>
           </table>
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f010022, 0x7f010023, 0x7f010024
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          */
        public static final int com_facebook_login_view_login_text = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          */
        public static final int com_facebook_login_view_logout_text = 2;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <tr><th>Attribute</th></tr>
           <tr><td>{@link #com_facebook_profile_picture_view_is_cropped com.torritra.dsnmagazine:is_cropped}</td></tr>
           <tr><td>{@link #com_facebook_profile_picture_view_preset_size com.torritra.dsnmagazine:preset_size}</td></tr>
           </table>
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010025, 0x7f010026
        };
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.torritra.dsnmagazine.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    };
    public static final class color {
        public static final int blue=0x7f070000;
        public static final int bubble_dark_background=0x7f070001;
        public static final int com_facebook_blue=0x7f070002;
        public static final int com_facebook_button_background_color=0x7f070003;
        public static final int com_facebook_button_background_color_disabled=0x7f070004;
        public static final int com_facebook_button_background_color_pressed=0x7f070005;
        public static final int com_facebook_button_like_background_color_selected=0x7f070006;
        public static final int com_facebook_button_login_silver_background_color=0x7f070007;
        public static final int com_facebook_button_login_silver_background_color_pressed=0x7f070008;
        public static final int com_facebook_button_send_background_color=0x7f070009;
        public static final int com_facebook_button_send_background_color_pressed=0x7f07000a;
        public static final int com_facebook_likeboxcountview_border_color=0x7f07000b;
        public static final int com_facebook_likeboxcountview_text_color=0x7f07000c;
        public static final int com_facebook_likeview_text_color=0x7f07000d;
        public static final int com_facebook_share_button_text_color=0x7f07000e;
        public static final int common_action_bar_splitter=0x7f07000f;
        public static final int common_google_signin_btn_text_dark=0x7f070040;
        public static final int common_google_signin_btn_text_dark_default=0x7f070010;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f070011;
        public static final int common_google_signin_btn_text_dark_focused=0x7f070012;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f070013;
        public static final int common_google_signin_btn_text_light=0x7f070041;
        public static final int common_google_signin_btn_text_light_default=0x7f070014;
        public static final int common_google_signin_btn_text_light_disabled=0x7f070015;
        public static final int common_google_signin_btn_text_light_focused=0x7f070016;
        public static final int common_google_signin_btn_text_light_pressed=0x7f070017;
        public static final int common_plus_signin_btn_text_dark=0x7f070042;
        public static final int common_plus_signin_btn_text_dark_default=0x7f070018;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f070019;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f07001a;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f07001b;
        public static final int common_plus_signin_btn_text_light=0x7f070043;
        public static final int common_plus_signin_btn_text_light_default=0x7f07001c;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f07001d;
        public static final int common_plus_signin_btn_text_light_focused=0x7f07001e;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f07001f;
        public static final int error_message=0x7f070020;
        public static final int greenEnd=0x7f070021;
        public static final int greenMid=0x7f070022;
        public static final int greenStart=0x7f070023;
        public static final int highlight_blue=0x7f070024;
        public static final int highlight_grey=0x7f070025;
        public static final int line_color=0x7f070026;
        public static final int mazsdk_blue=0x7f070027;
        public static final int mazsdk_button_blue=0x7f070028;
        public static final int mazsdk_button_color=0x7f070044;
        public static final int mazsdk_button_disabled_grey=0x7f070029;
        public static final int mazsdk_button_pressed_blue=0x7f07002a;
        public static final int mazsdk_dialog_frosted=0x7f07002b;
        public static final int mazsdk_learn_stream_blue=0x7f07002c;
        public static final int mazsdk_prefs_account_text=0x7f07002d;
        public static final int mazsdk_prefs_actionbar_bg=0x7f07002e;
        public static final int mazsdk_prefs_category_bg=0x7f07002f;
        public static final int mazsdk_prefs_category_header=0x7f070030;
        public static final int mazsdk_prefs_content_bg=0x7f070031;
        public static final int mazsdk_prefs_text=0x7f070032;
        public static final int mazsdk_prefs_text_pressed=0x7f070033;
        public static final int mazsdk_prefs_textrow_bg=0x7f070034;
        public static final int mazsdk_prefs_textrow_pressed_bg=0x7f070035;
        public static final int mazsdk_stream_sharetext_color=0x7f070036;
        public static final int mazsdk_streamactivity_btnCntr_bg=0x7f070037;
        public static final int mazsdk_streamactivity_sharetext_bg=0x7f070038;
        public static final int mazsdk_streamlogin_legal=0x7f070039;
        public static final int mazsdk_streamlogin_legal_link=0x7f07003a;
        public static final int mazsdk_streamlogin_legal_link_hilite=0x7f07003b;
        public static final int mazsdk_streamlogin_text=0x7f07003c;
        public static final int mazsdk_toast_blue=0x7f07003d;
        public static final int screen_background=0x7f07003e;
        public static final int white=0x7f07003f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int button_height=0x7f080002;
        public static final int cell_height=0x7f080003;
        public static final int cell_width=0x7f080004;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f080005;
        public static final int com_facebook_likeboxcountview_border_width=0x7f080006;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f080007;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f080008;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f080009;
        public static final int com_facebook_likeboxcountview_text_size=0x7f08000a;
        public static final int com_facebook_likeview_edge_padding=0x7f08000b;
        public static final int com_facebook_likeview_internal_padding=0x7f08000c;
        public static final int com_facebook_likeview_text_size=0x7f08000d;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000e;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000f;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f080010;
        public static final int com_facebook_share_button_compound_drawable_padding=0x7f080011;
        public static final int com_facebook_share_button_padding_bottom=0x7f080012;
        public static final int com_facebook_share_button_padding_left=0x7f080013;
        public static final int com_facebook_share_button_padding_right=0x7f080014;
        public static final int com_facebook_share_button_padding_top=0x7f080015;
        public static final int com_facebook_share_button_text_size=0x7f080016;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f080017;
        public static final int divider_padding=0x7f080018;
        public static final int glow_corner_radius=0x7f080019;
        public static final int line_height=0x7f08001a;
        public static final int mazsdk_clip_rounding_radius=0x7f08001b;
        public static final int mazsdk_learn_stream_bottom_radius=0x7f08001c;
        public static final int mazsdk_learn_stream_height=0x7f08001d;
        public static final int mazsdk_learn_stream_img_width_height=0x7f08001e;
        public static final int mazsdk_learn_stream_radius=0x7f08001f;
        public static final int mazsdk_learn_stream_top_bottom_area_height=0x7f080020;
        public static final int mazsdk_learn_stream_width=0x7f080021;
        public static final int mazsdk_logindialog_content_padding=0x7f080022;
        public static final int mazsdk_logindialog_content_top__padding=0x7f080023;
        public static final int mazsdk_logindialog_editbox_radius=0x7f080024;
        public static final int mazsdk_logindialog_editboxheight=0x7f080025;
        public static final int mazsdk_logindialog_field_width=0x7f080026;
        public static final int mazsdk_logindialog_header_padding=0x7f080027;
        public static final int mazsdk_logindialog_image=0x7f080028;
        public static final int mazsdk_logindialog_last_row_padding=0x7f080029;
        public static final int mazsdk_logindialog_padding=0x7f08002a;
        public static final int mazsdk_logindialog_rounding_radius=0x7f08002b;
        public static final int mazsdk_logindialog_row_padding=0x7f08002c;
        public static final int mazsdk_prefs_account_left_right_pad=0x7f08002d;
        public static final int mazsdk_prefs_account_text_top_bottom_pad=0x7f08002e;
        public static final int mazsdk_prefs_category_bottom_pad=0x7f08002f;
        public static final int mazsdk_prefs_category_divider_ht=0x7f080030;
        public static final int mazsdk_prefs_category_left_right_pad=0x7f080031;
        public static final int mazsdk_prefs_category_text_top_bottom_pad=0x7f080032;
        public static final int mazsdk_prefs_category_top_pad=0x7f080033;
        public static final int mazsdk_prefs_content_bottom_pad=0x7f080034;
        public static final int mazsdk_prefs_content_left_right_pad=0x7f080035;
        public static final int mazsdk_prefs_content_text_top_bottom_pad=0x7f080036;
        public static final int mazsdk_prefs_content_top_pad=0x7f080037;
        public static final int mazsdk_prefs_login_sharing_divider_left_pad=0x7f080038;
        public static final int mazsdk_prefs_login_sharing_imgWidth=0x7f080039;
        public static final int mazsdk_prefs_login_sharing_left_right_pad=0x7f08003a;
        public static final int mazsdk_prefs_login_sharing_text_top_bottom_pad=0x7f08003b;
        public static final int mazsdk_prefs_login_sharing_top_bottom_pad=0x7f08003c;
        public static final int mazsdk_ptr_left_right_padding=0x7f08003d;
        public static final int mazsdk_ptr_progress_width_height=0x7f08003e;
        public static final int mazsdk_ptr_top_bottom_padding=0x7f08003f;
        public static final int mazsdk_sharingdialog_bg_pad=0x7f080040;
        public static final int mazsdk_sharingdialog_clip_height=0x7f080041;
        public static final int mazsdk_sharingdialog_clip_width=0x7f080042;
        public static final int mazsdk_sharingdialog_edit_header_paddingleft=0x7f080043;
        public static final int mazsdk_sharingdialog_header_height=0x7f080044;
        public static final int mazsdk_sharingdialog_padding_left_right=0x7f080045;
        public static final int mazsdk_sharingdialog_radius=0x7f080046;
        public static final int mazsdk_sharingdialog_rowpadding_top_bottom=0x7f080047;
        public static final int mazsdk_sharingdialog_width=0x7f080048;
        public static final int mazsdk_stream_sharetext_bg_padding=0x7f080049;
        public static final int mazsdk_stream_sharetext_img_parent_padding=0x7f08004a;
        public static final int mazsdk_stream_sharetext_scrollpad=0x7f08004b;
        public static final int mazsdk_streamactivity_btn_cntr_padding=0x7f08004c;
        public static final int mazsdk_streamactivity_btn_cntr_parent_bottom_padding=0x7f08004d;
        public static final int mazsdk_streamactivity_btn_cntr_parent_right_padding=0x7f08004e;
        public static final int mazsdk_streamactivity_btn_cntr_radius=0x7f08004f;
        public static final int mazsdk_streamactivity_list_divider_height=0x7f080050;
        public static final int mazsdk_streamactivity_sharetext_img_width=0x7f080051;
        public static final int mazsdk_streamactivity_sharetext_landscape_pad=0x7f080052;
        public static final int mazsdk_streamactivity_sharetext_parent_radius=0x7f080053;
        public static final int mazsdk_streamactivity_sharetext_portrait_pad_bottom=0x7f080054;
        public static final int mazsdk_streamactivity_sharetext_portrait_pad_top=0x7f080055;
        public static final int mazsdk_streamactivity_top_progress_height=0x7f080056;
        public static final int mazsdk_streamactivity_user_adornmenticon=0x7f080057;
        public static final int mazsdk_streamhelp_dismissbottommargin=0x7f080058;
        public static final int mazsdk_streamlogin_bottom_legal_pad=0x7f080059;
        public static final int mazsdk_streamlogin_bottom_legal_width=0x7f08005a;
        public static final int mazsdk_streamlogin_disclaimer_text=0x7f08005b;
        public static final int mazsdk_streamlogin_dlg_bg_pad=0x7f08005c;
        public static final int mazsdk_streamlogin_dlg_bg_radius=0x7f08005d;
        public static final int mazsdk_streamlogin_dlg_edit_height=0x7f08005e;
        public static final int mazsdk_streamlogin_dlg_edit_width=0x7f08005f;
        public static final int mazsdk_streamlogin_dlg_header_btns_pad=0x7f080060;
        public static final int mazsdk_streamlogin_dlg_header_ht=0x7f080061;
        public static final int mazsdk_streamlogin_dlg_option_img_size=0x7f080062;
        public static final int mazsdk_streamlogin_dlg_options=0x7f080063;
        public static final int mazsdk_streamlogin_dlg_options_vertical_pad=0x7f080064;
        public static final int mazsdk_streamlogin_dlg_width=0x7f080065;
        public static final int mazsdk_streamlogin_help_width=0x7f080066;
        public static final int mazsdk_streamlogin_legal_text_width=0x7f080067;
        public static final int mazsdk_toast_height=0x7f080068;
        public static final int mazsdk_toast_image=0x7f080069;
        public static final int mazsdk_toast_image_textGap=0x7f08006a;
        public static final int mazsdk_toast_padding=0x7f08006b;
        public static final int mazsdk_toast_padding_top_bottom=0x7f08006c;
        public static final int mazsdk_toast_rounding_radius=0x7f08006d;
        public static final int mazsdk_toast_width=0x7f08006e;
        public static final int mazsdk_web_auth_dialog_title_padding=0x7f08006f;
        public static final int padding_large=0x7f080070;
        public static final int padding_large_half=0x7f080071;
        public static final int padding_medium=0x7f080072;
        public static final int padding_medium_half=0x7f080073;
        public static final int padding_small=0x7f080074;
        public static final int padding_small_half=0x7f080075;
        public static final int padding_socialButton=0x7f080076;
        public static final int padding_xlarge=0x7f080077;
        public static final int padding_xlarge_half=0x7f080078;
        public static final int separator_height=0x7f080079;
        public static final int shareto_paddingright=0x7f08007a;
        public static final int storebanner_button_minHeight=0x7f08007b;
        public static final int storebanner_button_textpadding=0x7f08007c;
        public static final int storebanner_height=0x7f08007d;
        public static final int storebanner_item_padding=0x7f08007e;
        public static final int storebanner_marginbottom=0x7f08007f;
        public static final int storebanner_margintop=0x7f080080;
        public static final int subscription_active_sub_text_width=0x7f080081;
        public static final int subscription_centerimage_marginbottom=0x7f080082;
        public static final int subscription_centerimage_margintop=0x7f080083;
        public static final int subscription_cover_height=0x7f080084;
        public static final int subscription_cover_width=0x7f080085;
        public static final int subscription_image_marginbottom=0x7f080086;
        public static final int subscription_image_marginleft=0x7f080087;
        public static final int subscription_image_marginright=0x7f080088;
        public static final int subscription_image_margintop=0x7f080089;
        public static final int subscription_issuelogo_height=0x7f08008a;
        public static final int subscription_issuelogo_width=0x7f08008b;
        public static final int subscription_layout_image_parent_height=0x7f08008c;
        public static final int subscription_layout_image_parent_width=0x7f08008d;
        public static final int subscription_price_button_witdh=0x7f08008e;
        public static final int subscription_price_rowheight=0x7f08008f;
        public static final int subscription_title_height=0x7f080090;
        public static final int subscription_title_width=0x7f080091;
        public static final int tab_padding=0x7f080092;
        public static final int text_size_large=0x7f080093;
        public static final int text_size_medium=0x7f080094;
        public static final int text_size_small=0x7f080095;
        public static final int text_size_xlarge=0x7f080096;
        public static final int title_height=0x7f080097;
        public static final int video_border_margin=0x7f080098;
    }
    public static final class drawable {
        public static final int aboutus_icon=0x7f020000;
        public static final int bg_edittext=0x7f020001;
        public static final int bg_glow=0x7f020002;
        public static final int bg_mag_thumb=0x7f020003;
        public static final int bg_main_links=0x7f020004;
        public static final int bg_seek_overlay=0x7f020005;
        public static final int btn_dk_blue=0x7f020006;
        public static final int btn_dk_blue_disabled=0x7f020007;
        public static final int btn_dk_blue_disabled_focused=0x7f020008;
        public static final int btn_dk_blue_focused=0x7f020009;
        public static final int btn_dk_blue_normal=0x7f02000a;
        public static final int btn_dk_blue_pressed=0x7f02000b;
        public static final int btn_green=0x7f02000c;
        public static final int btn_green_disabled=0x7f02000d;
        public static final int btn_green_disabled_focused=0x7f02000e;
        public static final int btn_green_focused=0x7f02000f;
        public static final int btn_green_normal=0x7f020010;
        public static final int btn_green_pressed=0x7f020011;
        public static final int btn_lt_blue=0x7f020012;
        public static final int btn_lt_blue_disabled=0x7f020013;
        public static final int btn_lt_blue_disabled_focused=0x7f020014;
        public static final int btn_lt_blue_focused=0x7f020015;
        public static final int btn_lt_blue_normal=0x7f020016;
        public static final int btn_lt_blue_pressed=0x7f020017;
        public static final int btn_radio=0x7f020018;
        public static final int btn_webgrip=0x7f020019;
        public static final int clipping_button=0x7f02001a;
        public static final int com_facebook_button_background=0x7f02001b;
        public static final int com_facebook_button_icon=0x7f02001c;
        public static final int com_facebook_button_like_background=0x7f02001d;
        public static final int com_facebook_button_like_icon_selected=0x7f02001e;
        public static final int com_facebook_button_login_silver_background=0x7f02001f;
        public static final int com_facebook_button_send_background=0x7f020020;
        public static final int com_facebook_button_send_icon=0x7f020021;
        public static final int com_facebook_close=0x7f020022;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020023;
        public static final int com_facebook_profile_picture_blank_square=0x7f020024;
        public static final int com_facebook_tooltip_black_background=0x7f020025;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020026;
        public static final int com_facebook_tooltip_black_topnub=0x7f020027;
        public static final int com_facebook_tooltip_black_xout=0x7f020028;
        public static final int com_facebook_tooltip_blue_background=0x7f020029;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02002a;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02002b;
        public static final int com_facebook_tooltip_blue_xout=0x7f02002c;
        public static final int common_full_open_on_phone=0x7f02002d;
        public static final int common_google_signin_btn_icon_dark=0x7f02002e;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f02002f;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020030;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020031;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020032;
        public static final int common_google_signin_btn_icon_light=0x7f020033;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020034;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020035;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020036;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f020037;
        public static final int common_google_signin_btn_text_dark=0x7f020038;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f020039;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02003a;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02003b;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f02003c;
        public static final int common_google_signin_btn_text_light=0x7f02003d;
        public static final int common_google_signin_btn_text_light_disabled=0x7f02003e;
        public static final int common_google_signin_btn_text_light_focused=0x7f02003f;
        public static final int common_google_signin_btn_text_light_normal=0x7f020040;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020041;
        public static final int common_ic_googleplayservices=0x7f020042;
        public static final int common_plus_signin_btn_icon_dark=0x7f020043;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f020044;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f020045;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f020046;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f020047;
        public static final int common_plus_signin_btn_icon_light=0x7f020048;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f020049;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f02004a;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f02004b;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f02004c;
        public static final int common_plus_signin_btn_text_dark=0x7f02004d;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f02004e;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f02004f;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f020050;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f020051;
        public static final int common_plus_signin_btn_text_light=0x7f020052;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f020053;
        public static final int common_plus_signin_btn_text_light_focused=0x7f020054;
        public static final int common_plus_signin_btn_text_light_normal=0x7f020055;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f020056;
        public static final int dark_audio=0x7f020057;
        public static final int dark_default=0x7f020058;
        public static final int dark_ecommerce=0x7f020059;
        public static final int dark_email=0x7f02005a;
        public static final int dark_facebook=0x7f02005b;
        public static final int dark_home=0x7f02005c;
        public static final int dark_page=0x7f02005d;
        public static final int dark_pause=0x7f02005e;
        public static final int dark_play=0x7f02005f;
        public static final int dark_rss=0x7f020060;
        public static final int dark_twitter=0x7f020061;
        public static final int dark_video=0x7f020062;
        public static final int dark_web=0x7f020063;
        public static final int facebook=0x7f020064;
        public static final int glow=0x7f020065;
        public static final int google_plus=0x7f020066;
        public static final int green_progress=0x7f020067;
        public static final int ic_action_index=0x7f020068;
        public static final int ic_action_overflow=0x7f020069;
        public static final int ic_action_search=0x7f02006a;
        public static final int ic_action_share=0x7f02006b;
        public static final int ic_action_undo=0x7f02006c;
        public static final int ic_link_twitter=0x7f02006d;
        public static final int ic_link_web=0x7f02006e;
        public static final int ic_stat_notify=0x7f02006f;
        public static final int icon=0x7f020070;
        public static final int img_mail_label_account=0x7f020071;
        public static final int img_mail_label_address=0x7f020072;
        public static final int inc=0x7f020073;
        public static final int instagram=0x7f020074;
        public static final int light_audio=0x7f020075;
        public static final int light_default=0x7f020076;
        public static final int light_ecommerce=0x7f020077;
        public static final int light_email=0x7f020078;
        public static final int light_facebook=0x7f020079;
        public static final int light_google_plus=0x7f02007a;
        public static final int light_home=0x7f02007b;
        public static final int light_instagram=0x7f02007c;
        public static final int light_linkedin=0x7f02007d;
        public static final int light_page=0x7f02007e;
        public static final int light_pause=0x7f02007f;
        public static final int light_pinterest=0x7f020080;
        public static final int light_play=0x7f020081;
        public static final int light_rss=0x7f020082;
        public static final int light_sina_weibo=0x7f020083;
        public static final int light_tumblr=0x7f020084;
        public static final int light_twitter=0x7f020085;
        public static final int light_video=0x7f020086;
        public static final int light_vimeo=0x7f020087;
        public static final int light_web=0x7f020088;
        public static final int light_youtube=0x7f020089;
        public static final int link_web=0x7f02008a;
        public static final int link_web_dots=0x7f02008b;
        public static final int linkedin=0x7f02008c;
        public static final int magazine=0x7f02008d;
        public static final int mazsdk_bubble_arrow_bottom=0x7f02008e;
        public static final int mazsdk_bubble_arrow_bottom_left=0x7f02008f;
        public static final int mazsdk_bubble_arrow_bottom_right=0x7f020090;
        public static final int mazsdk_bubble_arrow_left=0x7f020091;
        public static final int mazsdk_bubble_arrow_right=0x7f020092;
        public static final int mazsdk_bubble_arrow_top=0x7f020093;
        public static final int mazsdk_bubble_arrow_top_left=0x7f020094;
        public static final int mazsdk_bubble_arrow_top_right=0x7f020095;
        public static final int mazsdk_bubble_pinch_zoom=0x7f020096;
        public static final int mazsdk_checkmark=0x7f020097;
        public static final int mazsdk_clip_scissor=0x7f020098;
        public static final int mazsdk_cursor_drawable=0x7f020099;
        public static final int mazsdk_dashedstrokebackground=0x7f02009a;
        public static final int mazsdk_default_usericon=0x7f02009b;
        public static final int mazsdk_help_dot=0x7f02009c;
        public static final int mazsdk_help_hand1=0x7f02009d;
        public static final int mazsdk_help_hand2=0x7f02009e;
        public static final int mazsdk_layout_selector=0x7f02009f;
        public static final int mazsdk_learn_stream_bg=0x7f0200a0;
        public static final int mazsdk_learn_stream_bottom_bg=0x7f0200a1;
        public static final int mazsdk_left_arrow_states=0x7f0200a2;
        public static final int mazsdk_login_dlg_icon_tblr=0x7f0200a3;
        public static final int mazsdk_logindialog_content_background=0x7f0200a4;
        public static final int mazsdk_logindialogbackground=0x7f0200a5;
        public static final int mazsdk_prefs_checkbox_off=0x7f0200a6;
        public static final int mazsdk_prefs_checkbox_off_focused=0x7f0200a7;
        public static final int mazsdk_prefs_checkbox_on=0x7f0200a8;
        public static final int mazsdk_prefs_checkbox_on_focused=0x7f0200a9;
        public static final int mazsdk_prefs_checkbox_selector=0x7f0200aa;
        public static final int mazsdk_prefs_textrow_bg_selector=0x7f0200ab;
        public static final int mazsdk_profile_picture_blank_portrait=0x7f0200ac;
        public static final int mazsdk_restream_20dp=0x7f0200ad;
        public static final int mazsdk_shadow_black=0x7f0200ae;
        public static final int mazsdk_sharing_arc_icon_albm=0x7f0200af;
        public static final int mazsdk_sharing_arc_icon_cbrd=0x7f0200b0;
        public static final int mazsdk_sharing_arc_icon_enot=0x7f0200b1;
        public static final int mazsdk_sharing_arc_icon_fcbk=0x7f0200b2;
        public static final int mazsdk_sharing_arc_icon_flag=0x7f0200b3;
        public static final int mazsdk_sharing_arc_icon_lkdn=0x7f0200b4;
        public static final int mazsdk_sharing_arc_icon_mail=0x7f0200b5;
        public static final int mazsdk_sharing_arc_icon_mssg=0x7f0200b6;
        public static final int mazsdk_sharing_arc_icon_pint=0x7f0200b7;
        public static final int mazsdk_sharing_arc_icon_rstr=0x7f0200b8;
        public static final int mazsdk_sharing_arc_icon_sorc=0x7f0200b9;
        public static final int mazsdk_sharing_arc_icon_strm=0x7f0200ba;
        public static final int mazsdk_sharing_arc_icon_tblr=0x7f0200bb;
        public static final int mazsdk_sharing_arc_icon_tras=0x7f0200bc;
        public static final int mazsdk_sharing_arc_icon_twtr=0x7f0200bd;
        public static final int mazsdk_sharingdialog_leftarrow=0x7f0200be;
        public static final int mazsdk_sharingdialog_leftarrow_tap=0x7f0200bf;
        public static final int mazsdk_sharingdialog_rightarrow=0x7f0200c0;
        public static final int mazsdk_sharingdialog_tick=0x7f0200c1;
        public static final int mazsdk_sharingdialogbackground=0x7f0200c2;
        public static final int mazsdk_stream_blue=0x7f0200c3;
        public static final int mazsdk_stream_help=0x7f0200c4;
        public static final int mazsdk_stream_login_dlg_bg=0x7f0200c5;
        public static final int mazsdk_stream_restreamcount_bg=0x7f0200c6;
        public static final int mazsdk_stream_white=0x7f0200c7;
        public static final int mazsdk_stream_white_44dp=0x7f0200c8;
        public static final int mazsdk_stream_white_56dp=0x7f0200c9;
        public static final int mazsdk_streamactivity_btncntr_background=0x7f0200ca;
        public static final int mazsdk_streamactivity_share_background=0x7f0200cb;
        public static final int mazsdk_streamhelp_grayroundedbackground=0x7f0200cc;
        public static final int mazsdk_streamhelp_lightgrayroundedbackground=0x7f0200cd;
        public static final int mazsdk_streamhelp_scissor=0x7f0200ce;
        public static final int mazsdk_streamhelp_smallwhiteroundedbackground=0x7f0200cf;
        public static final int mazsdk_streamhelp_whiteroundedbackground=0x7f0200d0;
        public static final int mazsdk_streamlogin_legal_bg=0x7f0200d1;
        public static final int mazsdk_streamlogo=0x7f0200d2;
        public static final int mazsdk_streamlogo_blue=0x7f0200d3;
        public static final int mazsdk_streamlogo_white=0x7f0200d4;
        public static final int mazsdk_toastbackground=0x7f0200d5;
        public static final int mazsdk_web_auth_dialog_background=0x7f0200d6;
        public static final int mazsdk_web_btn_webgrip=0x7f0200d7;
        public static final int mazsdk_web_icon=0x7f0200d8;
        public static final int mazsdk_webgrip_normal=0x7f0200d9;
        public static final int mazsdk_webgrip_pressed=0x7f0200da;
        public static final int messenger_bubble_large_blue=0x7f0200db;
        public static final int messenger_bubble_large_white=0x7f0200dc;
        public static final int messenger_bubble_small_blue=0x7f0200dd;
        public static final int messenger_bubble_small_white=0x7f0200de;
        public static final int messenger_button_blue_bg_round=0x7f0200df;
        public static final int messenger_button_blue_bg_selector=0x7f0200e0;
        public static final int messenger_button_send_round_shadow=0x7f0200e1;
        public static final int messenger_button_white_bg_round=0x7f0200e2;
        public static final int messenger_button_white_bg_selector=0x7f0200e3;
        public static final int pause=0x7f0200e4;
        public static final int pinterest=0x7f0200e5;
        public static final int play=0x7f0200e6;
        public static final int poweredbymaz=0x7f0200e7;
        public static final int rounded_corner=0x7f0200e8;
        public static final int sina_weibo=0x7f0200e9;
        public static final int spin_progress=0x7f0200ea;
        public static final int spinner=0x7f0200eb;
        public static final int splash_screen_logo=0x7f0200ec;
        public static final int tab_indicator=0x7f0200ed;
        public static final int tab_selected=0x7f0200ee;
        public static final int tab_selected_focused=0x7f0200ef;
        public static final int tab_selected_pressed=0x7f0200f0;
        public static final int tab_unselected_focused=0x7f0200f1;
        public static final int tab_unselected_pressed=0x7f0200f2;
        public static final int tumblr=0x7f0200f3;
        public static final int twitter=0x7f0200f4;
        public static final int vimeo=0x7f0200f5;
        public static final int web=0x7f0200f6;
        public static final int webgrip_normal=0x7f0200f7;
        public static final int webgrip_pressed=0x7f0200f8;
        public static final int youtube=0x7f0200f9;
    }
    public static final class id {
        public static final int CenterImage=0x7f0d00ab;
        public static final int LeftImage=0x7f0d00a9;
        public static final int PublicationLogo=0x7f0d002a;
        public static final int RightImage=0x7f0d00aa;
        public static final int ScrollView01=0x7f0d00a5;
        public static final int ScrollView02=0x7f0d00bb;
        public static final int ScrollView03=0x7f0d00b1;
        public static final int ScrollView04=0x7f0d00b7;
        public static final int ScrollView05=0x7f0d00c8;
        public static final int ScrollView06=0x7f0d00cc;
        public static final int TabHost01=0x7f0d00a4;
        public static final int aboutusDetail=0x7f0d0028;
        public static final int aboutusicon=0x7f0d0027;
        public static final int aboutusiconlayout=0x7f0d0026;
        public static final int active_digital_subscription=0x7f0d0046;
        public static final int adjust_height=0x7f0d000e;
        public static final int adjust_width=0x7f0d000f;
        public static final int alwaysScroll=0x7f0d0017;
        public static final int animatorImage=0x7f0d0037;
        public static final int auto=0x7f0d0014;
        public static final int auto_fit=0x7f0d001d;
        public static final int background=0x7f0d0051;
        public static final int border=0x7f0d0052;
        public static final int bottom=0x7f0d0000;
        public static final int box_count=0x7f0d0021;
        public static final int button=0x7f0d0022;
        public static final int buttonOptions=0x7f0d005c;
        public static final int buttonSubmit=0x7f0d0034;
        public static final int button_login=0x7f0d00b6;
        public static final int button_login_acount1=0x7f0d00cb;
        public static final int button_login_email1=0x7f0d00ce;
        public static final int button_next=0x7f0d00b0;
        public static final int button_next_mail=0x7f0d00c7;
        public static final int button_passwordlogin=0x7f0d00ba;
        public static final int center=0x7f0d0001;
        public static final int center_horizontal=0x7f0d0002;
        public static final int center_vertical=0x7f0d0003;
        public static final int clip_horizontal=0x7f0d0004;
        public static final int clip_vertical=0x7f0d0005;
        public static final int columnWidth=0x7f0d001a;
        public static final int com_facebook_body_frame=0x7f0d0056;
        public static final int com_facebook_button_xout=0x7f0d0058;
        public static final int com_facebook_fragment_container=0x7f0d0054;
        public static final int com_facebook_login_activity_progress_bar=0x7f0d0055;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0d005a;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0d0059;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0d0057;
        public static final int content=0x7f0d0041;
        public static final int customerMagDetail=0x7f0d00ad;
        public static final int dark=0x7f0d0015;
        public static final int disabled=0x7f0d0018;
        public static final int download_progress_bar=0x7f0d005e;
        public static final int drawer=0x7f0d003f;
        public static final int editTextPassword=0x7f0d0033;
        public static final int editTextUsername=0x7f0d0032;
        public static final int edit_account=0x7f0d00af;
        public static final int edit_account1=0x7f0d00ca;
        public static final int edit_address1=0x7f0d00c2;
        public static final int edit_address2=0x7f0d00c5;
        public static final int edit_city=0x7f0d00c6;
        public static final int edit_email=0x7f0d00b4;
        public static final int edit_email1=0x7f0d00cd;
        public static final int edit_firstname=0x7f0d00bf;
        public static final int edit_lastname=0x7f0d00c0;
        public static final int edit_login=0x7f0d00b8;
        public static final int edit_loginpassword=0x7f0d00b9;
        public static final int edit_password=0x7f0d00b5;
        public static final int edit_state=0x7f0d00c3;
        public static final int ei=0x7f0d00ea;
        public static final int el=0x7f0d00ed;
        public static final int fi=0x7f0d00f1;
        public static final int fill=0x7f0d0006;
        public static final int fill_horizontal=0x7f0d0007;
        public static final int fill_vertical=0x7f0d0008;
        public static final int five=0x7f0d00e7;
        public static final int fo=0x7f0d00f0;
        public static final int four=0x7f0d00e6;
        public static final int fragment_container=0x7f0d004e;
        public static final int freetrialsubscribe=0x7f0d0049;
        public static final int gotoWeb=0x7f0d004c;
        public static final int gotoWebcontainer=0x7f0d004b;
        public static final int gridView=0x7f0d0064;
        public static final int handle=0x7f0d0043;
        public static final int horizontal=0x7f0d000c;
        public static final int icon_only=0x7f0d0011;
        public static final int imageView01_account=0x7f0d00ae;
        public static final int imageView01_account1=0x7f0d00c9;
        public static final int imageView01_address=0x7f0d00bc;
        public static final int index_button=0x7f0d003c;
        public static final int inline=0x7f0d0023;
        public static final int issue_cover_date=0x7f0d0060;
        public static final int issue_description=0x7f0d0061;
        public static final int issue_icon_image=0x7f0d005d;
        public static final int issue_icon_image_layout=0x7f0d005b;
        public static final int issue_title=0x7f0d005f;
        public static final int issues_all=0x7f0d002c;
        public static final int issues_available=0x7f0d002d;
        public static final int issues_downloaded=0x7f0d002e;
        public static final int large=0x7f0d0024;
        public static final int lay2=0x7f0d00d0;
        public static final int lay2_2=0x7f0d00be;
        public static final int lay2_3=0x7f0d00c1;
        public static final int lay2_4=0x7f0d00c4;
        public static final int lay2_7=0x7f0d00bd;
        public static final int lay3_3=0x7f0d00b2;
        public static final int lay3_4=0x7f0d00b3;
        public static final int lay4=0x7f0d00d5;
        public static final int lay4_1=0x7f0d00d6;
        public static final int lay4_2=0x7f0d00d7;
        public static final int left=0x7f0d0009;
        public static final int leftImage=0x7f0d00dc;
        public static final int leftProgressBar=0x7f0d00dd;
        public static final int light=0x7f0d0016;
        public static final int lineseperater=0x7f0d00ac;
        public static final int loginLinearLayout=0x7f0d0031;
        public static final int logoImage=0x7f0d0030;
        public static final int mazlogo=0x7f0d002f;
        public static final int mazsdk_learn_stream_imageId=0x7f0d008a;
        public static final int mazsdk_learn_stream_rootView=0x7f0d0089;
        public static final int mazsdk_left_arrowview=0x7f0d0078;
        public static final int mazsdk_loginViewId=0x7f0d006a;
        public static final int mazsdk_login_image_viewId=0x7f0d0069;
        public static final int mazsdk_logindialog_cancelId=0x7f0d0067;
        public static final int mazsdk_logindialog_loginId=0x7f0d0068;
        public static final int mazsdk_logindialog_topView=0x7f0d0066;
        public static final int mazsdk_logindialog_rootview=0x7f0d0065;
        public static final int mazsdk_passwdViewId=0x7f0d006b;
        public static final int mazsdk_prefs_account_rootId=0x7f0d006c;
        public static final int mazsdk_prefs_category_acc_arrowId=0x7f0d0070;
        public static final int mazsdk_prefs_category_acc_streamId=0x7f0d006e;
        public static final int mazsdk_prefs_category_emailId=0x7f0d006f;
        public static final int mazsdk_prefs_category_options_sharing_arrowId=0x7f0d0071;
        public static final int mazsdk_prefs_category_vtext_text2Id=0x7f0d0072;
        public static final int mazsdk_prefs_sharing_option_imgId=0x7f0d0076;
        public static final int mazsdk_prefscategory_rootId=0x7f0d006d;
        public static final int mazsdk_sharingdialog_audience=0x7f0d0081;
        public static final int mazsdk_sharingdialog_cancel=0x7f0d007a;
        public static final int mazsdk_sharingdialog_clip=0x7f0d007e;
        public static final int mazsdk_sharingdialog_post=0x7f0d007c;
        public static final int mazsdk_sharingdialog_rightarrow2=0x7f0d0082;
        public static final int mazsdk_sharingdialog_rightarrow3=0x7f0d0080;
        public static final int mazsdk_sharingdialog_rootview=0x7f0d0083;
        public static final int mazsdk_sharingdialog_second_toplayout=0x7f0d0077;
        public static final int mazsdk_sharingdialog_sharingname=0x7f0d0079;
        public static final int mazsdk_sharingdialog_sharingtext=0x7f0d007d;
        public static final int mazsdk_sharingdialog_socialicon=0x7f0d007b;
        public static final int mazsdk_sharingdialog_stream=0x7f0d007f;
        public static final int mazsdk_streamactivity_listitemId=0x7f0d008b;
        public static final int mazsdk_streamhelp_bottomdot2=0x7f0d0091;
        public static final int mazsdk_streamhelp_centerview1=0x7f0d008c;
        public static final int mazsdk_streamhelp_centerview2=0x7f0d008d;
        public static final int mazsdk_streamhelp_centerview3=0x7f0d0092;
        public static final int mazsdk_streamhelp_handview2=0x7f0d0090;
        public static final int mazsdk_streamhelp_handview3=0x7f0d0094;
        public static final int mazsdk_streamhelp_leftdot3=0x7f0d0095;
        public static final int mazsdk_streamhelp_rightdot3=0x7f0d0096;
        public static final int mazsdk_streamhelp_scissorview2=0x7f0d008e;
        public static final int mazsdk_streamhelp_scissorview3=0x7f0d0093;
        public static final int mazsdk_streamhelp_topdot2=0x7f0d008f;
        public static final int mazsdk_streamlogin_dialogId=0x7f0d0085;
        public static final int mazsdk_streamlogin_dlg_login_editId=0x7f0d0086;
        public static final int mazsdk_streamlogin_dlg_passwd_editId=0x7f0d0087;
        public static final int mazsdk_streamlogin_dlg_twlogin_editId=0x7f0d0088;
        public static final int mazsdk_streamlogin_rootview=0x7f0d0084;
        public static final int mazsdk_toast_rootView=0x7f0d0097;
        public static final int mazsdk_toast_titleView=0x7f0d0098;
        public static final int mazsdk_web_auth_dialog_cancelId=0x7f0d009b;
        public static final int mazsdk_web_auth_dialog_dividerId=0x7f0d009d;
        public static final int mazsdk_web_auth_dialog_rootviewTag=0x7f0d0099;
        public static final int mazsdk_web_auth_dialog_titleId=0x7f0d009c;
        public static final int mazsdk_web_auth_dialog_topViewId=0x7f0d009a;
        public static final int mazsdk_web_auth_dialog_webViewId=0x7f0d009e;
        public static final int menu_clip_scissor=0x7f0d00e1;
        public static final int menu_clip_streampanel=0x7f0d00e2;
        public static final int menu_settings=0x7f0d00e0;
        public static final int messenger_send_button=0x7f0d00a1;
        public static final int mid_buttons=0x7f0d0044;
        public static final int ni=0x7f0d00eb;
        public static final int none=0x7f0d0010;
        public static final int normal=0x7f0d0019;
        public static final int one=0x7f0d00e3;
        public static final int oneImage=0x7f0d00a2;
        public static final int oneImagePager=0x7f0d0036;
        public static final int oneProgressBar=0x7f0d00a3;
        public static final int open_graph=0x7f0d001e;
        public static final int page=0x7f0d001f;
        public static final int playerHolder=0x7f0d0053;
        public static final int preview_button=0x7f0d0062;
        public static final int printSubResult=0x7f0d009f;
        public static final int printsubEndDate=0x7f0d00a0;
        public static final int printsubscribe=0x7f0d0047;
        public static final int printsubscribe2=0x7f0d0048;
        public static final int progress=0x7f0d0042;
        public static final int purchase_button=0x7f0d0063;
        public static final int right=0x7f0d000a;
        public static final int rightImage=0x7f0d00de;
        public static final int rightProgressBar=0x7f0d00df;
        public static final int rounded_corner=0x7f0d0040;
        public static final int seekBar=0x7f0d003e;
        public static final int seekOverlay=0x7f0d0039;
        public static final int seekView=0x7f0d0038;
        public static final int separator=0x7f0d004d;
        public static final int sev=0x7f0d00e9;
        public static final int six=0x7f0d00e8;
        public static final int small=0x7f0d0025;
        public static final int socialanchor=0x7f0d004a;
        public static final int socialcontainer=0x7f0d00d8;
        public static final int socialll=0x7f0d0050;
        public static final int spacingWidth=0x7f0d001b;
        public static final int spacingWidthUniform=0x7f0d001c;
        public static final int standard=0x7f0d0012;
        public static final int stream_option_contentId=0x7f0d0075;
        public static final int stream_option_headerId=0x7f0d0074;
        public static final int stream_options_fragment_containerId=0x7f0d0073;
        public static final int subscribeFor=0x7f0d0045;
        public static final int subscription_caption=0x7f0d00d1;
        public static final int subscription_details=0x7f0d00d4;
        public static final int subscription_details_account=0x7f0d00d2;
        public static final int subscription_details_email=0x7f0d00d3;
        public static final int subscription_image_layout=0x7f0d00a8;
        public static final int subscription_image_parent_layout=0x7f0d00a6;
        public static final int subscription_logo=0x7f0d00cf;
        public static final int subscription_period=0x7f0d00db;
        public static final int subscription_price=0x7f0d00da;
        public static final int subscription_table=0x7f0d00d9;
        public static final int subscription_top=0x7f0d00a7;
        public static final int tabs=0x7f0d002b;
        public static final int te=0x7f0d00ec;
        public static final int th=0x7f0d00ef;
        public static final int three=0x7f0d00e5;
        public static final int thumbImage=0x7f0d003a;
        public static final int thumbText=0x7f0d003b;
        public static final int title_body=0x7f0d0029;
        public static final int top=0x7f0d000b;
        public static final int tw=0x7f0d00ee;
        public static final int two=0x7f0d00e4;
        public static final int twoImagePager=0x7f0d0035;
        public static final int undo_button=0x7f0d003d;
        public static final int unknown=0x7f0d0020;
        public static final int vertical=0x7f0d000d;
        public static final int view_flipper=0x7f0d004f;
        public static final int wide=0x7f0d0013;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int aboutus=0x7f030000;
        public static final int actionbar_logo=0x7f030001;
        public static final int actionbar_tabs=0x7f030002;
        public static final int activity_mag_app_zine=0x7f030003;
        public static final int activity_maz_reader=0x7f030004;
        public static final int activity_maz_web=0x7f030005;
        public static final int activity_publication_grid_view=0x7f030006;
        public static final int activity_video_player=0x7f030007;
        public static final int com_facebook_activity_layout=0x7f030008;
        public static final int com_facebook_login_fragment=0x7f030009;
        public static final int com_facebook_tooltip_bubble=0x7f03000a;
        public static final int issue_view=0x7f03000b;
        public static final int issues_grid_fragment=0x7f03000c;
        public static final int mazsdk_activity_web=0x7f03000d;
        public static final int mazsdk_logindialog_layout=0x7f03000e;
        public static final int mazsdk_prefs_account_options=0x7f03000f;
        public static final int mazsdk_prefs_category=0x7f030010;
        public static final int mazsdk_prefs_category_header=0x7f030011;
        public static final int mazsdk_prefs_category_loggedinuser=0x7f030012;
        public static final int mazsdk_prefs_category_textandarrow=0x7f030013;
        public static final int mazsdk_prefs_category_textonly=0x7f030014;
        public static final int mazsdk_prefs_category_versiontext=0x7f030015;
        public static final int mazsdk_prefs_headers=0x7f030016;
        public static final int mazsdk_prefs_login_option_listitem=0x7f030017;
        public static final int mazsdk_prefs_sharing_login_options=0x7f030018;
        public static final int mazsdk_prefs_sharing_option_listitem=0x7f030019;
        public static final int mazsdk_ptr_header_vertical=0x7f03001a;
        public static final int mazsdk_second_headerview=0x7f03001b;
        public static final int mazsdk_sharingdialog=0x7f03001c;
        public static final int mazsdk_sharingdialog_checkedtext=0x7f03001d;
        public static final int mazsdk_sharingdialog_root=0x7f03001e;
        public static final int mazsdk_stream_login_layout=0x7f03001f;
        public static final int mazsdk_streamactivity_layout=0x7f030020;
        public static final int mazsdk_streamactivity_list_item=0x7f030021;
        public static final int mazsdk_streamhelp1=0x7f030022;
        public static final int mazsdk_streamhelp2=0x7f030023;
        public static final int mazsdk_streamhelp3=0x7f030024;
        public static final int mazsdk_streamhelproot=0x7f030025;
        public static final int mazsdk_toast_layout=0x7f030026;
        public static final int mazsdk_web_auth_dialog_layout=0x7f030027;
        public static final int message_dialog=0x7f030028;
        public static final int messenger_button_send_blue_large=0x7f030029;
        public static final int messenger_button_send_blue_round=0x7f03002a;
        public static final int messenger_button_send_blue_small=0x7f03002b;
        public static final int messenger_button_send_white_large=0x7f03002c;
        public static final int messenger_button_send_white_round=0x7f03002d;
        public static final int messenger_button_send_white_small=0x7f03002e;
        public static final int one_page_fragment=0x7f03002f;
        public static final int print_subscription_layout=0x7f030030;
        public static final int social_imagebutton=0x7f030031;
        public static final int social_web_buttons=0x7f030032;
        public static final int spinner_layout=0x7f030033;
        public static final int subscription_layout=0x7f030034;
        public static final int subscription_table_row=0x7f030035;
        public static final int two_page_fragment=0x7f030036;
    }
    public static final class menu {
        public static final int main_menu=0x7f0c0000;
        public static final int socialpopup_menu=0x7f0c0001;
    }
    public static final class raw {
        public static final int email_share=0x7f060000;
        public static final int stream4=0x7f060001;
    }
    public static final class string {
        public static final int Roboto_Light=0x7f0a0000;
        public static final int Roboto_Medium=0x7f0a0001;
        public static final int aboutus=0x7f0a0002;
        public static final int account_tab=0x7f0a0003;
        public static final int active_digital_subscription=0x7f0a0004;
        public static final int android_subscription=0x7f0a0005;
        public static final int app_id=0x7f0a0006;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f0a0007;
        public static final int auth_google_play_services_client_google_display_name=0x7f0a0008;
        public static final int button_login=0x7f0a0009;
        public static final int button_logout=0x7f0a000a;
        public static final int button_next_mail=0x7f0a000b;
        public static final int button_next_mail_land=0x7f0a000c;
        public static final int button_privacy=0x7f0a000d;
        public static final int button_send=0x7f0a000e;
        public static final int button_terms=0x7f0a000f;
        public static final int com_facebook_image_download_unknown_error=0x7f0a0010;
        public static final int com_facebook_internet_permission_error_message=0x7f0a0011;
        public static final int com_facebook_internet_permission_error_title=0x7f0a0012;
        public static final int com_facebook_like_button_liked=0x7f0a0013;
        public static final int com_facebook_like_button_not_liked=0x7f0a0014;
        public static final int com_facebook_loading=0x7f0a0015;
        public static final int com_facebook_loginview_cancel_action=0x7f0a0016;
        public static final int com_facebook_loginview_log_in_button=0x7f0a0017;
        public static final int com_facebook_loginview_log_in_button_long=0x7f0a0018;
        public static final int com_facebook_loginview_log_out_action=0x7f0a0019;
        public static final int com_facebook_loginview_log_out_button=0x7f0a001a;
        public static final int com_facebook_loginview_logged_in_as=0x7f0a001b;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0a001c;
        public static final int com_facebook_send_button_text=0x7f0a001d;
        public static final int com_facebook_share_button_text=0x7f0a001e;
        public static final int com_facebook_tooltip_default=0x7f0a001f;
        public static final int common_google_play_services_api_unavailable_text=0x7f0a0020;
        public static final int common_google_play_services_enable_button=0x7f0a0021;
        public static final int common_google_play_services_enable_text=0x7f0a0022;
        public static final int common_google_play_services_enable_title=0x7f0a0023;
        public static final int common_google_play_services_install_button=0x7f0a0024;
        public static final int common_google_play_services_install_text_phone=0x7f0a0025;
        public static final int common_google_play_services_install_text_tablet=0x7f0a0026;
        public static final int common_google_play_services_install_title=0x7f0a0027;
        public static final int common_google_play_services_invalid_account_text=0x7f0a0028;
        public static final int common_google_play_services_invalid_account_title=0x7f0a0029;
        public static final int common_google_play_services_network_error_text=0x7f0a002a;
        public static final int common_google_play_services_network_error_title=0x7f0a002b;
        public static final int common_google_play_services_notification_ticker=0x7f0a002c;
        public static final int common_google_play_services_restricted_profile_text=0x7f0a002d;
        public static final int common_google_play_services_restricted_profile_title=0x7f0a002e;
        public static final int common_google_play_services_sign_in_failed_text=0x7f0a002f;
        public static final int common_google_play_services_sign_in_failed_title=0x7f0a0030;
        public static final int common_google_play_services_unknown_issue=0x7f0a0031;
        public static final int common_google_play_services_unsupported_text=0x7f0a0032;
        public static final int common_google_play_services_unsupported_title=0x7f0a0033;
        public static final int common_google_play_services_update_button=0x7f0a0034;
        public static final int common_google_play_services_update_text=0x7f0a0035;
        public static final int common_google_play_services_update_title=0x7f0a0036;
        public static final int common_google_play_services_updating_text=0x7f0a0037;
        public static final int common_google_play_services_updating_title=0x7f0a0038;
        public static final int common_google_play_services_wear_update_text=0x7f0a0039;
        public static final int common_open_on_phone=0x7f0a003a;
        public static final int common_signin_button_text=0x7f0a003b;
        public static final int common_signin_button_text_long=0x7f0a003c;
        public static final int contact=0x7f0a003d;
        public static final int days=0x7f0a003e;
        public static final int device_min_width=0x7f0a003f;
        public static final int digital_subscription_title=0x7f0a0040;
        public static final int download=0x7f0a0041;
        public static final int downloaded=0x7f0a0042;
        public static final int downloading=0x7f0a0043;
        public static final int edit_address1=0x7f0a0044;
        public static final int edit_address2=0x7f0a0045;
        public static final int edit_city=0x7f0a0046;
        public static final int edit_firstname=0x7f0a0047;
        public static final int edit_lastname=0x7f0a0048;
        public static final int edit_message=0x7f0a0049;
        public static final int edit_message6=0x7f0a004a;
        public static final int edit_message8=0x7f0a004b;
        public static final int edit_messagelogin=0x7f0a004c;
        public static final int edit_messagepassword=0x7f0a004d;
        public static final int edit_password=0x7f0a004e;
        public static final int edit_state=0x7f0a004f;
        public static final int edit_username=0x7f0a0050;
        public static final int email1_tab=0x7f0a0051;
        public static final int email_subject=0x7f0a0052;
        public static final int email_tab=0x7f0a0053;
        public static final int error_message_login_failed=0x7f0a0054;
        public static final int error_message_membership_expired=0x7f0a0055;
        public static final int error_title_login_failed=0x7f0a0056;
        public static final int error_title_membership_expired=0x7f0a0057;
        public static final int faq=0x7f0a0058;
        public static final int free=0x7f0a0059;
        public static final int free_trial=0x7f0a005a;
        public static final int free_trial_subscription=0x7f0a005b;
        public static final int freetrial_subscription_label=0x7f0a005c;
        public static final int help=0x7f0a005d;
        public static final int help_not_cached_error=0x7f0a005e;
        public static final int ideas=0x7f0a005f;
        public static final int info=0x7f0a0060;
        public static final int issue_all=0x7f0a0061;
        public static final int issue_available=0x7f0a0062;
        public static final int issue_downloaded=0x7f0a0063;
        public static final int kCustomUrlScheme=0x7f0a0064;
        public static final int kMagazineTitle=0x7f0a0065;
        public static final int kPrintSubcriptionLabel=0x7f0a0066;
        public static final int kWebAppOnlySubcriptionLabel=0x7f0a0067;
        public static final int kiTunesSubcriptionLabel=0x7f0a0068;
        public static final int legal=0x7f0a0069;
        public static final int mailingaddress_tab=0x7f0a006a;
        public static final int mazsdk_audience=0x7f0a006b;
        public static final int mazsdk_brand_help=0x7f0a006c;
        public static final int mazsdk_brand_user_help=0x7f0a006d;
        public static final int mazsdk_camera=0x7f0a006e;
        public static final int mazsdk_cancel=0x7f0a006f;
        public static final int mazsdk_check_email_passwdreset=0x7f0a0070;
        public static final int mazsdk_clipboard=0x7f0a0071;
        public static final int mazsdk_compose=0x7f0a0072;
        public static final int mazsdk_continue=0x7f0a0073;
        public static final int mazsdk_create_stream_account=0x7f0a0074;
        public static final int mazsdk_email=0x7f0a0075;
        public static final int mazsdk_email_hint=0x7f0a0076;
        public static final int mazsdk_email_sent=0x7f0a0077;
        public static final int mazsdk_emailmessage=0x7f0a0078;
        public static final int mazsdk_evernote=0x7f0a0079;
        public static final int mazsdk_evernoteauthtext=0x7f0a007a;
        public static final int mazsdk_facebook=0x7f0a007b;
        public static final int mazsdk_fbauthtext=0x7f0a007c;
        public static final int mazsdk_forgot_passwd=0x7f0a007d;
        public static final int mazsdk_goto_src_help=0x7f0a007e;
        public static final int mazsdk_have_stream_acc=0x7f0a007f;
        public static final int mazsdk_imageDesc=0x7f0a0080;
        public static final int mazsdk_incorrectemail_msg=0x7f0a0081;
        public static final int mazsdk_incorrectemail_title=0x7f0a0082;
        public static final int mazsdk_install_pinterest=0x7f0a0083;
        public static final int mazsdk_learn_how_to_stream=0x7f0a0084;
        public static final int mazsdk_leave_stream_always=0x7f0a0085;
        public static final int mazsdk_leave_stream_justonce=0x7f0a0086;
        public static final int mazsdk_leave_stream_message=0x7f0a0087;
        public static final int mazsdk_legal=0x7f0a0088;
        public static final int mazsdk_linkedin=0x7f0a0089;
        public static final int mazsdk_linkedinauthtext=0x7f0a008a;
        public static final int mazsdk_loading=0x7f0a008b;
        public static final int mazsdk_logged_in_with=0x7f0a008c;
        public static final int mazsdk_login=0x7f0a008d;
        public static final int mazsdk_login_failed=0x7f0a008e;
        public static final int mazsdk_login_failed_retry=0x7f0a008f;
        public static final int mazsdk_login_options=0x7f0a0090;
        public static final int mazsdk_login_permissions_msg=0x7f0a0091;
        public static final int mazsdk_logout=0x7f0a0092;
        public static final int mazsdk_logout_alert_title=0x7f0a0093;
        public static final int mazsdk_message=0x7f0a0094;
        public static final int mazsdk_msg=0x7f0a0095;
        public static final int mazsdk_my_stream=0x7f0a0096;
        public static final int mazsdk_network_logout_message=0x7f0a0097;
        public static final int mazsdk_no_email_app=0x7f0a0098;
        public static final int mazsdk_no_msg_app=0x7f0a0099;
        public static final int mazsdk_no_network_available=0x7f0a009a;
        public static final int mazsdk_notebook=0x7f0a009b;
        public static final int mazsdk_oauth_failed=0x7f0a009c;
        public static final int mazsdk_ok=0x7f0a009d;
        public static final int mazsdk_passwd_6_chars_hint=0x7f0a009e;
        public static final int mazsdk_passwd_hint=0x7f0a009f;
        public static final int mazsdk_pinterest=0x7f0a00a0;
        public static final int mazsdk_post=0x7f0a00a1;
        public static final int mazsdk_post_success_albm=0x7f0a00a2;
        public static final int mazsdk_post_success_cbrd=0x7f0a00a3;
        public static final int mazsdk_post_success_enot=0x7f0a00a4;
        public static final int mazsdk_post_success_fcbk=0x7f0a00a5;
        public static final int mazsdk_post_success_flag=0x7f0a00a6;
        public static final int mazsdk_post_success_lkdn=0x7f0a00a7;
        public static final int mazsdk_post_success_mail=0x7f0a00a8;
        public static final int mazsdk_post_success_mssg=0x7f0a00a9;
        public static final int mazsdk_post_success_pint=0x7f0a00aa;
        public static final int mazsdk_post_success_rstr=0x7f0a00ab;
        public static final int mazsdk_post_success_strm=0x7f0a00ac;
        public static final int mazsdk_post_success_tblr=0x7f0a00ad;
        public static final int mazsdk_post_success_tras=0x7f0a00ae;
        public static final int mazsdk_post_success_twtr=0x7f0a00af;
        public static final int mazsdk_prefs_stream=0x7f0a00b0;
        public static final int mazsdk_privacy_policy=0x7f0a00b1;
        public static final int mazsdk_processing=0x7f0a00b2;
        public static final int mazsdk_save=0x7f0a00b3;
        public static final int mazsdk_saveto_stream_help=0x7f0a00b4;
        public static final int mazsdk_sharingPostingFailed=0x7f0a00b5;
        public static final int mazsdk_sharingPostingSuccess=0x7f0a00b6;
        public static final int mazsdk_sharing_options=0x7f0a00b7;
        public static final int mazsdk_sharing_sheet_post_button_albm=0x7f0a00b8;
        public static final int mazsdk_sharing_sheet_post_button_cbrd=0x7f0a00b9;
        public static final int mazsdk_sharing_sheet_post_button_enot=0x7f0a00ba;
        public static final int mazsdk_sharing_sheet_post_button_fcbk=0x7f0a00bb;
        public static final int mazsdk_sharing_sheet_post_button_flag=0x7f0a00bc;
        public static final int mazsdk_sharing_sheet_post_button_lkdn=0x7f0a00bd;
        public static final int mazsdk_sharing_sheet_post_button_mail=0x7f0a00be;
        public static final int mazsdk_sharing_sheet_post_button_mssg=0x7f0a00bf;
        public static final int mazsdk_sharing_sheet_post_button_pint=0x7f0a00c0;
        public static final int mazsdk_sharing_sheet_post_button_rstr=0x7f0a00c1;
        public static final int mazsdk_sharing_sheet_post_button_sorc=0x7f0a00c2;
        public static final int mazsdk_sharing_sheet_post_button_strm=0x7f0a00c3;
        public static final int mazsdk_sharing_sheet_post_button_tblr=0x7f0a00c4;
        public static final int mazsdk_sharing_sheet_post_button_tras=0x7f0a00c5;
        public static final int mazsdk_sharing_sheet_post_button_twtr=0x7f0a00c6;
        public static final int mazsdk_signup=0x7f0a00c7;
        public static final int mazsdk_sld_emailalreadytext=0x7f0a00c8;
        public static final int mazsdk_sld_emailtitle=0x7f0a00c9;
        public static final int mazsdk_sourcetype_app=0x7f0a00ca;
        public static final int mazsdk_sourcetype_web=0x7f0a00cb;
        public static final int mazsdk_stream=0x7f0a00cc;
        public static final int mazsdk_stream_account=0x7f0a00cd;
        public static final int mazsdk_stream_account_logout_message=0x7f0a00ce;
        public static final int mazsdk_stream_options=0x7f0a00cf;
        public static final int mazsdk_streamhelp1_bubbletext=0x7f0a00d0;
        public static final int mazsdk_streamhelp2_bubbletext=0x7f0a00d1;
        public static final int mazsdk_streamhelp3_bubbletext=0x7f0a00d2;
        public static final int mazsdk_streamhelp_clipresizetext=0x7f0a00d3;
        public static final int mazsdk_streamhelp_taptocontinue=0x7f0a00d4;
        public static final int mazsdk_streamlogin_disclaimer=0x7f0a00d5;
        public static final int mazsdk_streamlogin_helptext=0x7f0a00d6;
        public static final int mazsdk_streamlogin_legal_spacer=0x7f0a00d7;
        public static final int mazsdk_streamlogin_legal_text=0x7f0a00d8;
        public static final int mazsdk_streamlogin_using_tw_acc=0x7f0a00d9;
        public static final int mazsdk_terms_of_service=0x7f0a00da;
        public static final int mazsdk_tumblr=0x7f0a00db;
        public static final int mazsdk_tumblrauthtext=0x7f0a00dc;
        public static final int mazsdk_twitter=0x7f0a00dd;
        public static final int mazsdk_twitterauthtext=0x7f0a00de;
        public static final int mazsdk_verify_email_address=0x7f0a00df;
        public static final int mazsdk_version=0x7f0a00e0;
        public static final int menu_settings=0x7f0a00e1;
        public static final int messenger_send_button_text=0x7f0a00e2;
        public static final int month=0x7f0a00e3;
        public static final int months=0x7f0a00e4;
        public static final int need_an_app=0x7f0a00e5;
        public static final int offline_message=0x7f0a00e6;
        public static final int offline_title=0x7f0a00e7;
        public static final int page_outside_preview_error=0x7f0a00e8;
        public static final int preview=0x7f0a00e9;
        public static final int print_sub_account_num_custom=0x7f0a00ea;
        public static final int print_sub_accountnumber=0x7f0a00eb;
        public static final int print_sub_email=0x7f0a00ec;
        public static final int print_sub_email_login_custom=0x7f0a00ed;
        public static final int print_sub_email_passwd=0x7f0a00ee;
        public static final int print_sub_email_zip=0x7f0a00ef;
        public static final int print_sub_login_passwd=0x7f0a00f0;
        public static final int print_sub_mail_addr=0x7f0a00f1;
        public static final int print_sub_unlock_account=0x7f0a00f2;
        public static final int print_sub_unlock_address=0x7f0a00f3;
        public static final int print_sub_unlock_email=0x7f0a00f4;
        public static final int print_sub_unlock_login=0x7f0a00f5;
        public static final int print_subscription_exipration_text=0x7f0a00f6;
        public static final int print_subscription_title=0x7f0a00f7;
        public static final int privacy_policy=0x7f0a00f8;
        public static final int processing=0x7f0a00f9;
        public static final int purchase_for=0x7f0a00fa;
        public static final int purchased=0x7f0a00fb;
        public static final int purchasing=0x7f0a00fc;
        public static final int pushnotification=0x7f0a00fd;
        public static final int queued=0x7f0a00fe;
        public static final int read=0x7f0a00ff;
        public static final int restore_purchases=0x7f0a0100;
        public static final int resume=0x7f0a0101;
        public static final int stream=0x7f0a0102;
        public static final int stream_From=0x7f0a0103;
        public static final int stream_from=0x7f0a0104;
        public static final int stream_options=0x7f0a0105;
        public static final int streamhelp=0x7f0a0106;
        public static final int subscribe_for=0x7f0a0107;
        public static final int subscription_detail=0x7f0a0108;
        public static final int tehnical_support=0x7f0a0109;
        public static final int termsOfUse=0x7f0a010a;
        public static final int utilities=0x7f0a010b;
        public static final int visit_website=0x7f0a010c;
        public static final int with_a=0x7f0a010d;
        public static final int year=0x7f0a010e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int MessengerButton=0x7f0b0002;
        public static final int MessengerButtonText=0x7f0b0009;
        public static final int MessengerButtonText_Blue=0x7f0b000a;
        public static final int MessengerButtonText_Blue_Large=0x7f0b000b;
        public static final int MessengerButtonText_Blue_Small=0x7f0b000c;
        public static final int MessengerButtonText_White=0x7f0b000d;
        public static final int MessengerButtonText_White_Large=0x7f0b000e;
        public static final int MessengerButtonText_White_Small=0x7f0b000f;
        public static final int MessengerButton_Blue=0x7f0b0003;
        public static final int MessengerButton_Blue_Large=0x7f0b0004;
        public static final int MessengerButton_Blue_Small=0x7f0b0005;
        public static final int MessengerButton_White=0x7f0b0006;
        public static final int MessengerButton_White_Large=0x7f0b0007;
        public static final int MessengerButton_White_Small=0x7f0b0008;
        public static final int PlayerTheme=0x7f0b0010;
        public static final int SlidingTheme=0x7f0b0011;
        public static final int com_facebook_button=0x7f0b0012;
        public static final int com_facebook_button_like=0x7f0b0013;
        public static final int com_facebook_button_send=0x7f0b0014;
        public static final int com_facebook_button_share=0x7f0b0015;
        public static final int com_facebook_loginview_default_style=0x7f0b0016;
        public static final int com_facebook_loginview_silver_style=0x7f0b0017;
        public static final int mazsdk_LoginDialogTheme=0x7f0b0018;
        public static final int mazsdk_SettingsActionBarTheme=0x7f0b0019;
        public static final int mazsdk_SharingDialogTheme=0x7f0b001a;
        public static final int mazsdk_SlidingTheme=0x7f0b001b;
        public static final int mazsdk_Web_Auth_DialogTheme=0x7f0b001c;
        public static final int mazsdk_activity_theme=0x7f0b001d;
        public static final int mazsdk_basetextstyle=0x7f0b001e;
        public static final int mazsdk_blacktextstyle=0x7f0b001f;
        public static final int mazsdk_button_base_style=0x7f0b0020;
        public static final int mazsdk_dialogenterexitanimation=0x7f0b0021;
        public static final int mazsdk_greytextstyle=0x7f0b0022;
        public static final int mazsdk_help_bubble_text_style=0x7f0b0023;
        public static final int mazsdk_learn_how_to_stream_textstyle=0x7f0b0024;
        public static final int mazsdk_learn_stream_base_textstyle=0x7f0b0025;
        public static final int mazsdk_loginactivity_theme=0x7f0b0026;
        public static final int mazsdk_logindialog_buttonstyle=0x7f0b0027;
        public static final int mazsdk_logindialog_editbox_style=0x7f0b0028;
        public static final int mazsdk_logindialog_login_buttonstyle=0x7f0b0029;
        public static final int mazsdk_logindialogenterexitanimation=0x7f0b002a;
        public static final int mazsdk_prefs_account_base_text_style=0x7f0b002b;
        public static final int mazsdk_prefs_account_logout_text_style=0x7f0b002c;
        public static final int mazsdk_prefs_actionBarStyle=0x7f0b002d;
        public static final int mazsdk_prefs_actionbarTitleText=0x7f0b002e;
        public static final int mazsdk_prefs_base_logout_style=0x7f0b002f;
        public static final int mazsdk_prefs_base_text_style=0x7f0b0030;
        public static final int mazsdk_prefs_category_header_style=0x7f0b0031;
        public static final int mazsdk_prefs_sharing_cb_text_style=0x7f0b0032;
        public static final int mazsdk_sharingdialog_buttonstyle=0x7f0b0033;
        public static final int mazsdk_sharingdialog_post_buttonstyle=0x7f0b0034;
        public static final int mazsdk_stream_restreamcount_text_style=0x7f0b0035;
        public static final int mazsdk_stream_sharetext_style=0x7f0b0036;
        public static final int mazsdk_streamlogin_base_style=0x7f0b0037;
        public static final int mazsdk_streamlogin_dlg_buttonstyle=0x7f0b0038;
        public static final int mazsdk_streamlogin_dlg_editbox_style=0x7f0b0039;
        public static final int mazsdk_streamlogin_dlg_forgotpwd_style=0x7f0b003a;
        public static final int mazsdk_streamlogin_dlg_login_style=0x7f0b003b;
        public static final int mazsdk_streamlogin_legal_style=0x7f0b003c;
        public static final int mazsdk_toast_textstyle=0x7f0b003d;
        public static final int mazsdk_web_auth_dialog_button_style=0x7f0b003e;
        public static final int mazsdk_web_auth_dialog_title_style=0x7f0b003f;
        public static final int tooltip_bubble_text=0x7f0b0040;
    }
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
