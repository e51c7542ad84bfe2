package com.melvavan;

public final class R {
    public static final class transition {
        public static final int activity_explode=0x7f0f0000;
    }
    public static final class styleable {
        /** Attributes that can be used with a CirclePageIndicator.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #CirclePageIndicator_android_background com.melvavan:android_background}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_android_orientation com.melvavan:android_orientation}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_centered com.melvavan:centered}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_fillColor com.melvavan:fillColor}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_pageColor com.melvavan:pageColor}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_radius com.melvavan:radius}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_snap com.melvavan:snap}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_strokeColor com.melvavan:strokeColor}</code></td><td></td></tr>
          <tr><td><code>{@link #CirclePageIndicator_strokeWidth com.melvavan:strokeWidth}</code></td><td></td></tr>
           </table>
           @see #CirclePageIndicator_android_background
           @see #CirclePageIndicator_android_orientation
           @see #CirclePageIndicator_centered
           @see #CirclePageIndicator_fillColor
           @see #CirclePageIndicator_pageColor
           @see #CirclePageIndicator_radius
           @see #CirclePageIndicator_snap
           @see #CirclePageIndicator_strokeColor
           @see #CirclePageIndicator_strokeWidth
         */
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f030000, 0x7f030005,
            0x7f03000f, 0x7f03001d, 0x7f030020, 0x7f030021,
            0x7f030022
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name android:background
        */
        public static final int CirclePageIndicator_android_background = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name android:orientation
        */
        public static final int CirclePageIndicator_android_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#centered}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:centered
        */
        public static final int CirclePageIndicator_centered = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#fillColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:fillColor
        */
        public static final int CirclePageIndicator_fillColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pageColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:pageColor
        */
        public static final int CirclePageIndicator_pageColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#radius}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:radius
        */
        public static final int CirclePageIndicator_radius = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#snap}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:snap
        */
        public static final int CirclePageIndicator_snap = 6;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#strokeColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:strokeColor
        */
        public static final int CirclePageIndicator_strokeColor = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#strokeWidth}
          attribute's value can be found in the {@link #CirclePageIndicator} array.
          @attr name com.melvavan:strokeWidth
        */
        public static final int CirclePageIndicator_strokeWidth = 8;
        /** Attributes that can be used with a LinePageIndicator.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #LinePageIndicator_android_background com.melvavan:android_background}</code></td><td></td></tr>
          <tr><td><code>{@link #LinePageIndicator_centered com.melvavan:centered}</code></td><td></td></tr>
          <tr><td><code>{@link #LinePageIndicator_gapWidth com.melvavan:gapWidth}</code></td><td></td></tr>
          <tr><td><code>{@link #LinePageIndicator_lineWidth com.melvavan:lineWidth}</code></td><td></td></tr>
          <tr><td><code>{@link #LinePageIndicator_selectedColor com.melvavan:selectedColor}</code></td><td></td></tr>
          <tr><td><code>{@link #LinePageIndicator_strokeWidth com.melvavan:strokeWidth}</code></td><td></td></tr>
          <tr><td><code>{@link #LinePageIndicator_unselectedColor com.melvavan:unselectedColor}</code></td><td></td></tr>
           </table>
           @see #LinePageIndicator_android_background
           @see #LinePageIndicator_centered
           @see #LinePageIndicator_gapWidth
           @see #LinePageIndicator_lineWidth
           @see #LinePageIndicator_selectedColor
           @see #LinePageIndicator_strokeWidth
           @see #LinePageIndicator_unselectedColor
         */
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f030000, 0x7f03000c, 0x7f03000e,
            0x7f03001f, 0x7f030022, 0x7f030025
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name android:background
        */
        public static final int LinePageIndicator_android_background = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#centered}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name com.melvavan:centered
        */
        public static final int LinePageIndicator_centered = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#gapWidth}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name com.melvavan:gapWidth
        */
        public static final int LinePageIndicator_gapWidth = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#lineWidth}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name com.melvavan:lineWidth
        */
        public static final int LinePageIndicator_lineWidth = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#selectedColor}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name com.melvavan:selectedColor
        */
        public static final int LinePageIndicator_selectedColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#strokeWidth}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name com.melvavan:strokeWidth
        */
        public static final int LinePageIndicator_strokeWidth = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#unselectedColor}
          attribute's value can be found in the {@link #LinePageIndicator} array.
          @attr name com.melvavan:unselectedColor
        */
        public static final int LinePageIndicator_unselectedColor = 6;
        /** Attributes that can be used with a PagerSlidingTabStrip.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerColor com.melvavan:pstsDividerColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsDividerPadding com.melvavan:pstsDividerPadding}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorColor com.melvavan:pstsIndicatorColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsIndicatorHeight com.melvavan:pstsIndicatorHeight}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsRTL com.melvavan:pstsRTL}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsScrollOffset com.melvavan:pstsScrollOffset}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsShouldExpand com.melvavan:pstsShouldExpand}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabBackground com.melvavan:pstsTabBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsTabPaddingLeftRight com.melvavan:pstsTabPaddingLeftRight}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsTextAllCaps com.melvavan:pstsTextAllCaps}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineColor com.melvavan:pstsUnderlineColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsUnderlineHeight com.melvavan:pstsUnderlineHeight}</code></td><td></td></tr>
          <tr><td><code>{@link #PagerSlidingTabStrip_pstsYekanFont com.melvavan:pstsYekanFont}</code></td><td></td></tr>
           </table>
           @see #PagerSlidingTabStrip_pstsDividerColor
           @see #PagerSlidingTabStrip_pstsDividerPadding
           @see #PagerSlidingTabStrip_pstsIndicatorColor
           @see #PagerSlidingTabStrip_pstsIndicatorHeight
           @see #PagerSlidingTabStrip_pstsRTL
           @see #PagerSlidingTabStrip_pstsScrollOffset
           @see #PagerSlidingTabStrip_pstsShouldExpand
           @see #PagerSlidingTabStrip_pstsTabBackground
           @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
           @see #PagerSlidingTabStrip_pstsTextAllCaps
           @see #PagerSlidingTabStrip_pstsUnderlineColor
           @see #PagerSlidingTabStrip_pstsUnderlineHeight
           @see #PagerSlidingTabStrip_pstsYekanFont
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013,
            0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017,
            0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b,
            0x7f03001c
        };
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsDividerColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsDividerColor
        */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsDividerPadding}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsDividerPadding
        */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsIndicatorColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsIndicatorColor
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsIndicatorHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsIndicatorHeight
        */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsRTL}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsRTL
        */
        public static final int PagerSlidingTabStrip_pstsRTL = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsScrollOffset}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsScrollOffset
        */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsShouldExpand}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsShouldExpand
        */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 6;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsTabBackground}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsTabBackground
        */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsTabPaddingLeftRight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsTabPaddingLeftRight
        */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsTextAllCaps}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsTextAllCaps
        */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 9;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsUnderlineColor}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsUnderlineColor
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 10;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsUnderlineHeight}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsUnderlineHeight
        */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 11;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#pstsYekanFont}
          attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
          @attr name com.melvavan:pstsYekanFont
        */
        public static final int PagerSlidingTabStrip_pstsYekanFont = 12;
        /** Attributes that can be used with a TitlePageIndicator.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #TitlePageIndicator_android_background com.melvavan:android_background}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_android_textColor com.melvavan:android_textColor}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_android_textSize com.melvavan:android_textSize}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_clipPadding com.melvavan:clipPadding}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_footerColor com.melvavan:footerColor}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_footerIndicatorHeight com.melvavan:footerIndicatorHeight}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_footerIndicatorStyle com.melvavan:footerIndicatorStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_footerIndicatorUnderlinePadding com.melvavan:footerIndicatorUnderlinePadding}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_footerLineHeight com.melvavan:footerLineHeight}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_footerPadding com.melvavan:footerPadding}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_linePosition com.melvavan:linePosition}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_selectedBold com.melvavan:selectedBold}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_selectedColor com.melvavan:selectedColor}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_titlePadding com.melvavan:titlePadding}</code></td><td></td></tr>
          <tr><td><code>{@link #TitlePageIndicator_topPadding com.melvavan:topPadding}</code></td><td></td></tr>
           </table>
           @see #TitlePageIndicator_android_background
           @see #TitlePageIndicator_android_textColor
           @see #TitlePageIndicator_android_textSize
           @see #TitlePageIndicator_clipPadding
           @see #TitlePageIndicator_footerColor
           @see #TitlePageIndicator_footerIndicatorHeight
           @see #TitlePageIndicator_footerIndicatorStyle
           @see #TitlePageIndicator_footerIndicatorUnderlinePadding
           @see #TitlePageIndicator_footerLineHeight
           @see #TitlePageIndicator_footerPadding
           @see #TitlePageIndicator_linePosition
           @see #TitlePageIndicator_selectedBold
           @see #TitlePageIndicator_selectedColor
           @see #TitlePageIndicator_titlePadding
           @see #TitlePageIndicator_topPadding
         */
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f030001,
            0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009,
            0x7f03000a, 0x7f03000b, 0x7f03000d, 0x7f03001e,
            0x7f03001f, 0x7f030023, 0x7f030024
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textSize}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name android:textSize
        */
        public static final int TitlePageIndicator_android_textSize = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name android:textColor
        */
        public static final int TitlePageIndicator_android_textColor = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name android:background
        */
        public static final int TitlePageIndicator_android_background = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#clipPadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:clipPadding
        */
        public static final int TitlePageIndicator_clipPadding = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#footerColor}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:footerColor
        */
        public static final int TitlePageIndicator_footerColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#footerIndicatorHeight}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:footerIndicatorHeight
        */
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#footerIndicatorStyle}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:footerIndicatorStyle
        */
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#footerIndicatorUnderlinePadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:footerIndicatorUnderlinePadding
        */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#footerLineHeight}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:footerLineHeight
        */
        public static final int TitlePageIndicator_footerLineHeight = 8;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#footerPadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:footerPadding
        */
        public static final int TitlePageIndicator_footerPadding = 9;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#linePosition}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:linePosition
        */
        public static final int TitlePageIndicator_linePosition = 10;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#selectedBold}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:selectedBold
        */
        public static final int TitlePageIndicator_selectedBold = 11;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#selectedColor}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:selectedColor
        */
        public static final int TitlePageIndicator_selectedColor = 12;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#titlePadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:titlePadding
        */
        public static final int TitlePageIndicator_titlePadding = 13;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#topPadding}
          attribute's value can be found in the {@link #TitlePageIndicator} array.
          @attr name com.melvavan:topPadding
        */
        public static final int TitlePageIndicator_topPadding = 14;
        /** Attributes that can be used with a UnderlinePageIndicator.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #UnderlinePageIndicator_android_background com.melvavan:android_background}</code></td><td></td></tr>
          <tr><td><code>{@link #UnderlinePageIndicator_fadeDelay com.melvavan:fadeDelay}</code></td><td></td></tr>
          <tr><td><code>{@link #UnderlinePageIndicator_fadeLength com.melvavan:fadeLength}</code></td><td></td></tr>
          <tr><td><code>{@link #UnderlinePageIndicator_fades com.melvavan:fades}</code></td><td></td></tr>
          <tr><td><code>{@link #UnderlinePageIndicator_selectedColor com.melvavan:selectedColor}</code></td><td></td></tr>
           </table>
           @see #UnderlinePageIndicator_android_background
           @see #UnderlinePageIndicator_fadeDelay
           @see #UnderlinePageIndicator_fadeLength
           @see #UnderlinePageIndicator_fades
           @see #UnderlinePageIndicator_selectedColor
         */
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f030002, 0x7f030003, 0x7f030004,
            0x7f03001f
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
          @attr name android:background
        */
        public static final int UnderlinePageIndicator_android_background = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#fadeDelay}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
          @attr name com.melvavan:fadeDelay
        */
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#fadeLength}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
          @attr name com.melvavan:fadeLength
        */
        public static final int UnderlinePageIndicator_fadeLength = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#fades}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
          @attr name com.melvavan:fades
        */
        public static final int UnderlinePageIndicator_fades = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#selectedColor}
          attribute's value can be found in the {@link #UnderlinePageIndicator} array.
          @attr name com.melvavan:selectedColor
        */
        public static final int UnderlinePageIndicator_selectedColor = 4;
        /** Attributes that can be used with a ViewPagerIndicator.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #ViewPagerIndicator_vpiCirclePageIndicatorStyle com.melvavan:vpiCirclePageIndicatorStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #ViewPagerIndicator_vpiIconPageIndicatorStyle com.melvavan:vpiIconPageIndicatorStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #ViewPagerIndicator_vpiLinePageIndicatorStyle com.melvavan:vpiLinePageIndicatorStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #ViewPagerIndicator_vpiTabPageIndicatorStyle com.melvavan:vpiTabPageIndicatorStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #ViewPagerIndicator_vpiTitlePageIndicatorStyle com.melvavan:vpiTitlePageIndicatorStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle com.melvavan:vpiUnderlinePageIndicatorStyle}</code></td><td></td></tr>
           </table>
           @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
           @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
           @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
           @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
           @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
           @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
         */
        public static final int[] ViewPagerIndicator = {
            0x7f030026, 0x7f030027, 0x7f030028, 0x7f030029,
            0x7f03002a, 0x7f03002b
        };
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#vpiCirclePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.melvavan:vpiCirclePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#vpiIconPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.melvavan:vpiIconPageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#vpiLinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.melvavan:vpiLinePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#vpiTabPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.melvavan:vpiTabPageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#vpiTitlePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.melvavan:vpiTitlePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        /**
          <p>This symbol is the offset where the {@link com.melvavan.R.attr#vpiUnderlinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          @attr name com.melvavan:vpiUnderlinePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f0d0000;
        public static final int AppTheme=0x7f0d0001;
        public static final int CustomActionBarTheme=0x7f0d0002;
        public static final int CustomTabPageIndicator=0x7f0d0003;
        public static final int MyActionBarTabs=0x7f0d0004;
        public static final int PoppupMenu=0x7f0d0005;
        public static final int StyledIndicators=0x7f0d0006;
        public static final int TabWidget=0x7f0d0007;
        public static final int TextAppearance_TabPageIndicator=0x7f0d0008;
        public static final int Theme_PageIndicatorDefaults=0x7f0d0009;
        public static final int Widget=0x7f0d000a;
        public static final int Widget_IconPageIndicator=0x7f0d000b;
        public static final int Widget_TabPageIndicator=0x7f0d000c;
    };
    public static final class string {
        public static final int AlrtDialogBuilder_itemCancel=0x7f0c0000;
        public static final int AlrtDialogBuilder_itemChoosefrmGallery=0x7f0c0001;
        public static final int AlrtDialogBuilder_itemTakePhoto=0x7f0c0002;
        public static final int AlrtDialogBuilder_titleUploadPic=0x7f0c0003;
        public static final int app_name=0x7f0c0004;
        public static final int category_prompt=0x7f0c0005;
        public static final int errMsg_CT_NoSubjectList=0x7f0c0006;
        public static final int errMsg_CT_NoSubjectsFound=0x7f0c0007;
        public static final int errMsg_CT_NonSubscribeUser=0x7f0c0008;
        public static final int errMsg_CT_SelectChapter=0x7f0c0009;
        public static final int errMsg_CT_SelectSubject=0x7f0c000a;
        public static final int errMsg_FT_NonSubscribeUser=0x7f0c000b;
        public static final int errMsg_LoginFailed=0x7f0c000c;
        public static final int errMsg_LoginIdExist=0x7f0c000d;
        public static final int errMsg_LoginPassIncorrect=0x7f0c000e;
        public static final int errMsg_NotAttemptedTest=0x7f0c000f;
        public static final int errMsg_NotFlipCardFound=0x7f0c0010;
        public static final int errMsg_SelectChapter=0x7f0c0011;
        public static final int errMsg_SelectSubject=0x7f0c0012;
        public static final int errMsg_enterDomainName=0x7f0c0013;
        public static final int errMsg_enterEmail=0x7f0c0014;
        public static final int errMsg_enterFirstname=0x7f0c0015;
        public static final int errMsg_enterLastname=0x7f0c0016;
        public static final int errMsg_enterLoginID=0x7f0c0017;
        public static final int errMsg_enterPassword=0x7f0c0018;
        public static final int errMsg_invalidEmail=0x7f0c0019;
        public static final int errMsg_invalidLoginId=0x7f0c001a;
        public static final int errMsg_invalidMobile=0x7f0c001b;
        public static final int errMsg_invalidPassword=0x7f0c001c;
        public static final int errMsg_notAvailableCourse=0x7f0c001d;
        public static final int errMsg_notSubscribedCourse=0x7f0c001e;
        public static final int errMsg_oldPassIncorrect=0x7f0c001f;
        public static final int errMsg_reenterPassword=0x7f0c0020;
        public static final int errMsg_someproblemoccuers=0x7f0c0021;
        public static final int errMsg_unableChangePass=0x7f0c0022;
        public static final int errMsg_unableUpdateProfile=0x7f0c0023;
        public static final int msg_AttachmentRemoveFail=0x7f0c0024;
        public static final int msg_AttachmentRemoved=0x7f0c0025;
        public static final int msg_PicSelectionfail=0x7f0c0026;
        public static final int msg_RemarkNotSave=0x7f0c0027;
        public static final int msg_RemarkSave=0x7f0c0028;
        public static final int msg_Share=0x7f0c0029;
        public static final int msg_ShareTitle=0x7f0c002a;
        public static final int msg_passwordChanged=0x7f0c002b;
        public static final int msg_profileUpdated=0x7f0c002c;
        public static final int que_Answerd=0x7f0c002d;
        public static final int que_Marked=0x7f0c002e;
        public static final int que_Marked_Ans=0x7f0c002f;
        public static final int que_notAnswerd=0x7f0c0030;
        public static final int spn_selectChapter=0x7f0c0031;
        public static final int spn_selectSubject=0x7f0c0032;
        public static final int spn_selectTopic=0x7f0c0033;
        public static final int status_complete=0x7f0c0034;
        public static final int status_incomplete=0x7f0c0035;
        public static final int strAnswerHint=0x7f0c0036;
        public static final int strInformation=0x7f0c0037;
        public static final int strInternetConnectionError=0x7f0c0038;
        public static final int strInternetSlow=0x7f0c0039;
        public static final int strMaxMark=0x7f0c003a;
        public static final int strNoQuestionFound=0x7f0c003b;
        public static final int strPeopleAttempted=0x7f0c003c;
        public static final int strPercentile=0x7f0c003d;
        public static final int strRefreshList=0x7f0c003e;
        public static final int strTestAnalysis=0x7f0c003f;
        public static final int strTestAvg=0x7f0c0040;
        public static final int strYourScore=0x7f0c0041;
        public static final int str_AmountPaid=0x7f0c0042;
        public static final int str_AttemptedQuestion=0x7f0c0043;
        public static final int str_Back=0x7f0c0044;
        public static final int str_Cancel=0x7f0c0045;
        public static final int str_ChapterWiseTest=0x7f0c0046;
        public static final int str_ConfirmPassword=0x7f0c0047;
        public static final int str_ContactDetails=0x7f0c0048;
        public static final int str_CorrectAns=0x7f0c0049;
        public static final int str_CorrectAnswer=0x7f0c004a;
        public static final int str_DomainHint=0x7f0c004b;
        public static final int str_DueAmount=0x7f0c004c;
        public static final int str_DurationofTest=0x7f0c004d;
        public static final int str_Email=0x7f0c004e;
        public static final int str_EndTime=0x7f0c004f;
        public static final int str_EnterDomain=0x7f0c0050;
        public static final int str_Exit=0x7f0c0051;
        public static final int str_Firstname=0x7f0c0052;
        public static final int str_FullTest=0x7f0c0053;
        public static final int str_Go=0x7f0c0054;
        public static final int str_JumpQuestion=0x7f0c0055;
        public static final int str_Lastname=0x7f0c0056;
        public static final int str_Login=0x7f0c0057;
        public static final int str_LoginID=0x7f0c0058;
        public static final int str_MarksAlloted=0x7f0c0059;
        public static final int str_MarksObatin=0x7f0c005a;
        public static final int str_Mobile=0x7f0c005b;
        public static final int str_MockTest=0x7f0c005c;
        public static final int str_NegativeMarks=0x7f0c005d;
        public static final int str_NewPassword=0x7f0c005e;
        public static final int str_Next=0x7f0c005f;
        public static final int str_Number=0x7f0c0060;
        public static final int str_OK=0x7f0c0061;
        public static final int str_OldPassword=0x7f0c0062;
        public static final int str_Or=0x7f0c0063;
        public static final int str_PackageExpairy=0x7f0c0064;
        public static final int str_Password=0x7f0c0065;
        public static final int str_PayableAmount=0x7f0c0066;
        public static final int str_Percentage=0x7f0c0067;
        public static final int str_PersonalDetails=0x7f0c0068;
        public static final int str_PreexamPapersTest=0x7f0c0069;
        public static final int str_Previouse=0x7f0c006a;
        public static final int str_QuestionExplnation=0x7f0c006b;
        public static final int str_Rank=0x7f0c006c;
        public static final int str_Register=0x7f0c006d;
        public static final int str_Save=0x7f0c006e;
        public static final int str_StartTest=0x7f0c006f;
        public static final int str_StartTime=0x7f0c0070;
        public static final int str_SubjectList=0x7f0c0071;
        public static final int str_Submit=0x7f0c0072;
        public static final int str_SubscriptionDate=0x7f0c0073;
        public static final int str_SubscriptionDetails=0x7f0c0074;
        public static final int str_TestAnalysis=0x7f0c0075;
        public static final int str_TestCode=0x7f0c0076;
        public static final int str_TestName=0x7f0c0077;
        public static final int str_TestReview=0x7f0c0078;
        public static final int str_TimeSpent=0x7f0c0079;
        public static final int str_TitleSeparator=0x7f0c007a;
        public static final int str_TotalAmount=0x7f0c007b;
        public static final int str_TotalDuration=0x7f0c007c;
        public static final int str_TotalMarks=0x7f0c007d;
        public static final int str_TotalQuestion=0x7f0c007e;
        public static final int str_Totalquestion=0x7f0c007f;
        public static final int str_Username=0x7f0c0080;
        public static final int str_YourAnswer=0x7f0c0081;
        public static final int str_YourScore=0x7f0c0082;
        public static final int strfrist=0x7f0c0083;
        public static final int strlst=0x7f0c0084;
        public static final int test_center_type_ChapterWise=0x7f0c0085;
        public static final int test_center_type_FullTest=0x7f0c0086;
        public static final int test_center_type_MockTest=0x7f0c0087;
        public static final int test_center_type_PreExamPapersTest=0x7f0c0088;
    };
    public static final class menu {
        public static final int menu=0x7f0b0000;
    };
    public static final class layout {
        public static final int actionbar_layout=0x7f0a0000;
        public static final int actionbar_refresh_progress=0x7f0a0001;
        public static final int ans_row=0x7f0a0002;
        public static final int ans_row_checkbox=0x7f0a0003;
        public static final int ans_row_fillblanks=0x7f0a0004;
        public static final int availablecourse_fragment=0x7f0a0005;
        public static final int boardlist_row_item=0x7f0a0006;
        public static final int change_password_fragment=0x7f0a0007;
        public static final int chapterwise_analysis_fragment=0x7f0a0008;
        public static final int chapterwise_chapter_activity=0x7f0a0009;
        public static final int chapterwise_chapterlist_fragment=0x7f0a000a;
        public static final int chapterwise_subject_activity=0x7f0a000b;
        public static final int chapterwise_subject_row_item=0x7f0a000c;
        public static final int checkanswer_activity=0x7f0a000d;
        public static final int checkanswer_fragment=0x7f0a000e;
        public static final int course_list_rowitem=0x7f0a000f;
        public static final int domain_settings_activity=0x7f0a0010;
        public static final int domain_settings_fragment=0x7f0a0011;
        public static final int drawer_list_item=0x7f0a0012;
        public static final int edit_myprofile_fragment=0x7f0a0013;
        public static final int flipcard_activity=0x7f0a0014;
        public static final int gridview_row_item=0x7f0a0015;
        public static final int home_activity=0x7f0a0016;
        public static final int home_btn_bg=0x7f0a0017;
        public static final int jump_to_question_fragment=0x7f0a0018;
        public static final int login_activity=0x7f0a0019;
        public static final int main_activity=0x7f0a001a;
        public static final int myprofile_fragment=0x7f0a001b;
        public static final int popup_add_remark=0x7f0a001c;
        public static final int popup_advance_search=0x7f0a001d;
        public static final int popup_confirm_submit=0x7f0a001e;
        public static final int popup_forgotpass=0x7f0a001f;
        public static final int popup_home_buttons=0x7f0a0020;
        public static final int popup_negative_marks_details=0x7f0a0021;
        public static final int popup_preview_image=0x7f0a0022;
        public static final int popup_showpara=0x7f0a0023;
        public static final int popup_subscription_details=0x7f0a0024;
        public static final int popup_subscription_details_available=0x7f0a0025;
        public static final int pre_exam_papers_activity=0x7f0a0026;
        public static final int rankwise_analysis_fragment=0x7f0a0027;
        public static final int register_courselist_rowitem=0x7f0a0028;
        public static final int registration_activity=0x7f0a0029;
        public static final int row_negative_marks_details=0x7f0a002a;
        public static final int spinner_item_text=0x7f0a002b;
        public static final int splash_activity=0x7f0a002c;
        public static final int subject_list_rowitem=0x7f0a002d;
        public static final int subscribedcourse_frgment=0x7f0a002e;
        public static final int test_activity=0x7f0a002f;
        public static final int test_center_activity=0x7f0a0030;
        public static final int test_question_fragment=0x7f0a0031;
        public static final int test_submission_activity=0x7f0a0032;
        public static final int test_tab_fragment_layout=0x7f0a0033;
        public static final int testanalysis_activity=0x7f0a0034;
        public static final int testcategory_activity=0x7f0a0035;
        public static final int testcategory_detail_activity=0x7f0a0036;
        public static final int testcategory_detail_fragment=0x7f0a0037;
        public static final int testcategory_detail_list_rowitem=0x7f0a0038;
        public static final int testcategory_list_rowitem=0x7f0a0039;
        public static final int testdetail_activity=0x7f0a003a;
    };
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f090000;
        public static final int default_title_indicator_footer_indicator_style=0x7f090001;
        public static final int default_title_indicator_line_position=0x7f090002;
        public static final int default_underline_indicator_fade_delay=0x7f090003;
        public static final int default_underline_indicator_fade_length=0x7f090004;
    };
    public static final class id {
        public static final int MyFragment=0x7f080000;
        public static final int RankAnalysisFragment=0x7f080001;
        public static final int app_logo=0x7f080002;
        public static final int bottom=0x7f080003;
        public static final int btnBack=0x7f080004;
        public static final int btnCancel=0x7f080005;
        public static final int btnChapterWise=0x7f080006;
        public static final int btnCheckAns=0x7f080007;
        public static final int btnClearAns=0x7f080008;
        public static final int btnContinue=0x7f080009;
        public static final int btnEdit=0x7f08000a;
        public static final int btnExitTest=0x7f08000b;
        public static final int btnFlip=0x7f08000c;
        public static final int btnFlipCard=0x7f08000d;
        public static final int btnGenerateTest=0x7f08000e;
        public static final int btnIncompleteTest=0x7f08000f;
        public static final int btnLogin=0x7f080010;
        public static final int btnLunchTest=0x7f080011;
        public static final int btnMarked=0x7f080012;
        public static final int btnNext=0x7f080013;
        public static final int btnOk=0x7f080014;
        public static final int btnPara=0x7f080015;
        public static final int btnPrevious=0x7f080016;
        public static final int btnQue=0x7f080017;
        public static final int btnRankWise=0x7f080018;
        public static final int btnRegister=0x7f080019;
        public static final int btnRemark=0x7f08001a;
        public static final int btnRemarkAttachment=0x7f08001b;
        public static final int btnRemove=0x7f08001c;
        public static final int btnReset=0x7f08001d;
        public static final int btnSave=0x7f08001e;
        public static final int btnShow=0x7f08001f;
        public static final int btnStart=0x7f080020;
        public static final int btnSubmit=0x7f080021;
        public static final int btnSubmitTest=0x7f080022;
        public static final int btnSubscription=0x7f080023;
        public static final int btnTestAnalysis=0x7f080024;
        public static final int btnTestCenter=0x7f080025;
        public static final int btnTestHistory=0x7f080026;
        public static final int btnUplaod=0x7f080027;
        public static final int chart_layout=0x7f080028;
        public static final int chkAll=0x7f080029;
        public static final int chkCourse=0x7f08002a;
        public static final int chkDomainActive=0x7f08002b;
        public static final int chkHigh=0x7f08002c;
        public static final int chkImportant=0x7f08002d;
        public static final int chkLow=0x7f08002e;
        public static final int chkMedium=0x7f08002f;
        public static final int chkQuickRevision=0x7f080030;
        public static final int chk_ans=0x7f080031;
        public static final int chkdoNotShow=0x7f080032;
        public static final int chksubject=0x7f080033;
        public static final int drawer_layout=0x7f080034;
        public static final int edtAnswer=0x7f080035;
        public static final int edtConfirmPass=0x7f080036;
        public static final int edtDomainName=0x7f080037;
        public static final int edtNewPass=0x7f080038;
        public static final int edtOldPass=0x7f080039;
        public static final int edtRemark=0x7f08003a;
        public static final int edt_Ans=0x7f08003b;
        public static final int frame_container=0x7f08003c;
        public static final int frmlayBack=0x7f08003d;
        public static final int frmlayFront=0x7f08003e;
        public static final int gridview=0x7f08003f;
        public static final int icon=0x7f080040;
        public static final int imgBack=0x7f080041;
        public static final int imgChapterTest=0x7f080042;
        public static final int imgClose=0x7f080043;
        public static final int imgDrawerJump=0x7f080044;
        public static final int imgEditProfile=0x7f080045;
        public static final int imgFullTest=0x7f080046;
        public static final int imgHome=0x7f080047;
        public static final int imgLogo=0x7f080048;
        public static final int imgMockTest=0x7f080049;
        public static final int imgPreExamPapersTest=0x7f08004a;
        public static final int img_Attachmnet=0x7f08004b;
        public static final int img_DatePicker=0x7f08004c;
        public static final int img_downArrow=0x7f08004d;
        public static final int img_photo_view=0x7f08004e;
        public static final int img_settings=0x7f08004f;
        public static final int indicator=0x7f080050;
        public static final int item_settings=0x7f080051;
        public static final int layoutContent=0x7f080052;
        public static final int linAdvanceSearch=0x7f080053;
        public static final int linBack=0x7f080054;
        public static final int linBoardClassName=0x7f080055;
        public static final int linBoardList=0x7f080056;
        public static final int linButton=0x7f080057;
        public static final int linButtons=0x7f080058;
        public static final int linChapterTest=0x7f080059;
        public static final int linControls=0x7f08005a;
        public static final int linDutration=0x7f08005b;
        public static final int linEmpty=0x7f08005c;
        public static final int linEndTime=0x7f08005d;
        public static final int linExpairyDate=0x7f08005e;
        public static final int linExplanation=0x7f08005f;
        public static final int linFront=0x7f080060;
        public static final int linFullTest=0x7f080061;
        public static final int linGraphDetails=0x7f080062;
        public static final int linHeadder=0x7f080063;
        public static final int linHome=0x7f080064;
        public static final int linInput=0x7f080065;
        public static final int linLay=0x7f080066;
        public static final int linLegends=0x7f080067;
        public static final int linMain=0x7f080068;
        public static final int linMockTest=0x7f080069;
        public static final int linNoItems=0x7f08006a;
        public static final int linPreExamPapersTest=0x7f08006b;
        public static final int linQuestionNo=0x7f08006c;
        public static final int linRevisedDate=0x7f08006d;
        public static final int linSectionName=0x7f08006e;
        public static final int linSpinner=0x7f08006f;
        public static final int linStartTime=0x7f080070;
        public static final int linSubjectlist=0x7f080071;
        public static final int linTitle=0x7f080072;
        public static final int linlay=0x7f080073;
        public static final int linlayCheck=0x7f080074;
        public static final int linlaysecimage=0x7f080075;
        public static final int lintab=0x7f080076;
        public static final int listView=0x7f080077;
        public static final int list_ans=0x7f080078;
        public static final int list_slidermenu=0x7f080079;
        public static final int llBtn=0x7f08007a;
        public static final int llChapter=0x7f08007b;
        public static final int llMain=0x7f08007c;
        public static final int llRank=0x7f08007d;
        public static final int llSubject=0x7f08007e;
        public static final int ll_btn_ok=0x7f08007f;
        public static final int ll_list=0x7f080080;
        public static final int lnr_web_ans=0x7f080081;
        public static final int lnr_web_card_SideA=0x7f080082;
        public static final int lnr_web_card_SideB=0x7f080083;
        public static final int lnr_web_para=0x7f080084;
        public static final int lnr_web_question=0x7f080085;
        public static final int lstCourse=0x7f080086;
        public static final int lv_negative_marks=0x7f080087;
        public static final int menu_AdvanceFilter=0x7f080088;
        public static final int menu_Refresh=0x7f080089;
        public static final int menu_Settings=0x7f08008a;
        public static final int menu_Share=0x7f08008b;
        public static final int none=0x7f08008c;
        public static final int pager=0x7f08008d;
        public static final int prgLoadImage=0x7f08008e;
        public static final int prg_laodHome=0x7f08008f;
        public static final int progress_small1=0x7f080090;
        public static final int question_exp=0x7f080091;
        public static final int relFliplayout=0x7f080092;
        public static final int relMain=0x7f080093;
        public static final int relback=0x7f080094;
        public static final int rellay=0x7f080095;
        public static final int relmain=0x7f080096;
        public static final int rl=0x7f080097;
        public static final int scr_main=0x7f080098;
        public static final int spnChapter=0x7f080099;
        public static final int spnSubject=0x7f08009a;
        public static final int spnTopic=0x7f08009b;
        public static final int spnlevel=0x7f08009c;
        public static final int subtitle=0x7f08009d;
        public static final int tabs=0x7f08009e;
        public static final int textViewSpinnerItem=0x7f08009f;
        public static final int title=0x7f0800a0;
        public static final int top=0x7f0800a1;
        public static final int triangle=0x7f0800a2;
        public static final int tvQuestionExp=0x7f0800a3;
        public static final int txtAmountPaid=0x7f0800a4;
        public static final int txtAttempQue=0x7f0800a5;
        public static final int txtBoardClassName=0x7f0800a6;
        public static final int txtChapterTest=0x7f0800a7;
        public static final int txtChpaterNumber=0x7f0800a8;
        public static final int txtClearDate=0x7f0800a9;
        public static final int txtCorrectAns=0x7f0800aa;
        public static final int txtCourseName=0x7f0800ab;
        public static final int txtCoursename=0x7f0800ac;
        public static final int txtDueAmount=0x7f0800ad;
        public static final int txtDuration=0x7f0800ae;
        public static final int txtEmail=0x7f0800af;
        public static final int txtEmailId=0x7f0800b0;
        public static final int txtEndTime=0x7f0800b1;
        public static final int txtExpairyDate=0x7f0800b2;
        public static final int txtFirstName=0x7f0800b3;
        public static final int txtForgotPass=0x7f0800b4;
        public static final int txtFree=0x7f0800b5;
        public static final int txtFullTest=0x7f0800b6;
        public static final int txtLastName=0x7f0800b7;
        public static final int txtLoginID=0x7f0800b8;
        public static final int txtLoginId=0x7f0800b9;
        public static final int txtLoinId=0x7f0800ba;
        public static final int txtMarkAlloted=0x7f0800bb;
        public static final int txtMarkObtain=0x7f0800bc;
        public static final int txtMarkQue=0x7f0800bd;
        public static final int txtMarks=0x7f0800be;
        public static final int txtMarksObtain=0x7f0800bf;
        public static final int txtMaxMark=0x7f0800c0;
        public static final int txtMessage=0x7f0800c1;
        public static final int txtMobile=0x7f0800c2;
        public static final int txtMobileNumber=0x7f0800c3;
        public static final int txtMockTest=0x7f0800c4;
        public static final int txtNegativeMarks=0x7f0800c5;
        public static final int txtNotRevised=0x7f0800c6;
        public static final int txtNotation=0x7f0800c7;
        public static final int txtPackageExpiried=0x7f0800c8;
        public static final int txtPassword=0x7f0800c9;
        public static final int txtPayableAmount=0x7f0800ca;
        public static final int txtPercentage=0x7f0800cb;
        public static final int txtPercentile=0x7f0800cc;
        public static final int txtPreExamPapersTest=0x7f0800cd;
        public static final int txtQuestion=0x7f0800ce;
        public static final int txtQuestionNo=0x7f0800cf;
        public static final int txtQuestionType=0x7f0800d0;
        public static final int txtQuestions=0x7f0800d1;
        public static final int txtRank=0x7f0800d2;
        public static final int txtReEnterPass=0x7f0800d3;
        public static final int txtRevisedDate=0x7f0800d4;
        public static final int txtScore=0x7f0800d5;
        public static final int txtSectionName=0x7f0800d6;
        public static final int txtStartTime=0x7f0800d7;
        public static final int txtStudentAttempted=0x7f0800d8;
        public static final int txtSubject=0x7f0800d9;
        public static final int txtSubscriptionDate=0x7f0800da;
        public static final int txtTestAverage=0x7f0800db;
        public static final int txtTestCategory=0x7f0800dc;
        public static final int txtTestName=0x7f0800dd;
        public static final int txtTime=0x7f0800de;
        public static final int txtTimeSpend=0x7f0800df;
        public static final int txtTimeSpent=0x7f0800e0;
        public static final int txtTitle=0x7f0800e1;
        public static final int txtTotalAmount=0x7f0800e2;
        public static final int txtTotalMark=0x7f0800e3;
        public static final int txtTotalQue=0x7f0800e4;
        public static final int txtUserName=0x7f0800e5;
        public static final int txtWrongAns=0x7f0800e6;
        public static final int txtYourAns=0x7f0800e7;
        public static final int txt_id=0x7f0800e8;
        public static final int txt_screenName=0x7f0800e9;
        public static final int txtduration=0x7f0800ea;
        public static final int underline=0x7f0800eb;
        public static final int view=0x7f0800ec;
        public static final int webvwChapter=0x7f0800ed;
    };
    public static final class drawable {
        public static final int aa_blue=0x7f070000;
        public static final int aa_green=0x7f070001;
        public static final int aa_orange=0x7f070002;
        public static final int aa_purpule=0x7f070003;
        public static final int aa_red=0x7f070004;
        public static final int actionbar_bg=0x7f070005;
        public static final int actionbar_bottom=0x7f070006;
        public static final int actionbar_tab_indicator=0x7f070007;
        public static final int arrow_icon=0x7f070008;
        public static final int background_card=0x7f070009;
        public static final int background_tab=0x7f07000a;
        public static final int bg_input_textfield=0x7f07000b;
        public static final int black_transparent=0x7f07000c;
        public static final int brihaspathi_logo=0x7f07000d;
        public static final int browse_icon=0x7f07000e;
        public static final int btn_blue_bg=0x7f07000f;
        public static final int btn_blue_default=0x7f070010;
        public static final int btn_blue_pressed=0x7f070011;
        public static final int btn_border_shape_default=0x7f070012;
        public static final int btn_border_shape_green=0x7f070013;
        public static final int btn_gray_bg=0x7f070014;
        public static final int btn_green_bg=0x7f070015;
        public static final int btn_green_default=0x7f070016;
        public static final int btn_green_pressed=0x7f070017;
        public static final int btn_home_bg=0x7f070018;
        public static final int btn_home_default=0x7f070019;
        public static final int btn_home_pressed=0x7f07001a;
        public static final int btn_login_bg=0x7f07001b;
        public static final int btn_login_default=0x7f07001c;
        public static final int btn_login_pressed=0x7f07001d;
        public static final int btn_menu_option=0x7f07001e;
        public static final int btn_next=0x7f07001f;
        public static final int btn_previous=0x7f070020;
        public static final int btn_red_bg=0x7f070021;
        public static final int btn_red_default=0x7f070022;
        public static final int btn_red_pressed=0x7f070023;
        public static final int btn_yellow_bg=0x7f070024;
        public static final int btn_yellow_default=0x7f070025;
        public static final int btn_yellow_pressed=0x7f070026;
        public static final int card_bg=0x7f070027;
        public static final int change_pass_icon=0x7f070028;
        public static final int chapter_test=0x7f070029;
        public static final int checkbtn_icon=0x7f07002a;
        public static final int circle_green_icon=0x7f07002b;
        public static final int close_home_popup=0x7f07002c;
        public static final int close_popup=0x7f07002d;
        public static final int cloudsscroll=0x7f07002e;
        public static final int custom_tab_indicator=0x7f07002f;
        public static final int custom_tab_indicator_divider=0x7f070030;
        public static final int custom_tab_indicator_focused=0x7f070031;
        public static final int custom_tab_indicator_selected=0x7f070032;
        public static final int custom_tab_indicator_selected_pressed=0x7f070033;
        public static final int custom_tab_indicator_unselected=0x7f070034;
        public static final int custom_tab_indicator_unselected_focused=0x7f070035;
        public static final int custom_tab_indicator_unselected_pressed=0x7f070036;
        public static final int datepicker=0x7f070037;
        public static final int default_image=0x7f070038;
        public static final int default_profile=0x7f070039;
        public static final int delete_icon=0x7f07003a;
        public static final int edit_profile=0x7f07003b;
        public static final int edittext_bg=0x7f07003c;
        public static final int edittext_bg_gray=0x7f07003d;
        public static final int edittext_bg_white=0x7f07003e;
        public static final int edt_login_bg=0x7f07003f;
        public static final int edtcall_icon=0x7f070040;
        public static final int edtdob_icon=0x7f070041;
        public static final int edtemail_icon=0x7f070042;
        public static final int edtpassword_icon=0x7f070043;
        public static final int edtuser_icon=0x7f070044;
        public static final int email_icon=0x7f070045;
        public static final int empty_available_icon=0x7f070046;
        public static final int empty_flip_icon=0x7f070047;
        public static final int empty_notest_type_icon=0x7f070048;
        public static final int empty_package_avl_icon=0x7f070049;
        public static final int empty_package_icon=0x7f07004a;
        public static final int extras_icon=0x7f07004b;
        public static final int flip_card_bg=0x7f07004c;
        public static final int flip_yellow=0x7f07004d;
        public static final int full_test=0x7f07004e;
        public static final int gray_transparent=0x7f07004f;
        public static final int gray_transparent2=0x7f070050;
        public static final int green_circle_icon=0x7f070051;
        public static final int home_icon=0x7f070052;
        public static final int home_icon_bar=0x7f070053;
        public static final int ic_action_refresh=0x7f070054;
        public static final int ic_action_share=0x7f070055;
        public static final int ic_attachmnet=0x7f070056;
        public static final int ic_checkbox_checked_green=0x7f070057;
        public static final int ic_checkbox_unchecked_green=0x7f070058;
        public static final int ic_drawer=0x7f070059;
        public static final int ic_launcher=0x7f07005a;
        public static final int ic_radio_checked_green=0x7f07005b;
        public static final int ic_radio_unchecked_green=0x7f07005c;
        public static final int icon_answerd=0x7f07005d;
        public static final int icon_down_arrow=0x7f07005e;
        public static final int icon_filter=0x7f07005f;
        public static final int icon_filter_min=0x7f070060;
        public static final int icon_flip=0x7f070061;
        public static final int icon_marked=0x7f070062;
        public static final int icon_marked_ans=0x7f070063;
        public static final int icon_menu=0x7f070064;
        public static final int icon_notattempted=0x7f070065;
        public static final int icon_unanswerd=0x7f070066;
        public static final int image_attachment=0x7f070067;
        public static final int img_down=0x7f070068;
        public static final int img_up=0x7f070069;
        public static final int imgback=0x7f07006a;
        public static final int incomplete_test=0x7f07006b;
        public static final int linearlayoutshape=0x7f07006c;
        public static final int linlayoutshape_shadow=0x7f07006d;
        public static final int list_item_bg_normal=0x7f07006e;
        public static final int list_item_bg_pressed=0x7f07006f;
        public static final int list_selector=0x7f070070;
        public static final int list_textview_bg=0x7f070071;
        public static final int login_bg=0x7f070072;
        public static final int login_logo=0x7f070073;
        public static final int login_settings_menu=0x7f070074;
        public static final int logo=0x7f070075;
        public static final int logout_icon=0x7f070076;
        public static final int mock_test=0x7f070077;
        public static final int next_arrow=0x7f070078;
        public static final int next_icon=0x7f070079;
        public static final int next_icon_pressed=0x7f07007a;
        public static final int no_test_icon=0x7f07007b;
        public static final int passoword_icon=0x7f07007c;
        public static final int pencil_icon=0x7f07007d;
        public static final int preexampaper=0x7f07007e;
        public static final int previous_icon=0x7f07007f;
        public static final int previous_icon_pressed=0x7f070080;
        public static final int profile_bg=0x7f070081;
        public static final int profile_new=0x7f070082;
        public static final int que_flag_icon=0x7f070083;
        public static final int refresh_white=0x7f070084;
        public static final int result_icon=0x7f070085;
        public static final int rounded_bg_gray=0x7f070086;
        public static final int search_icon=0x7f070087;
        public static final int search_icon_min=0x7f070088;
        public static final int selector_checkbox=0x7f070089;
        public static final int selector_radiobtn=0x7f07008a;
        public static final int settings_icon=0x7f07008b;
        public static final int share_icon=0x7f07008c;
        public static final int spinner_bg=0x7f07008d;
        public static final int splash_logo=0x7f07008e;
        public static final int subscription3=0x7f07008f;
        public static final int tab_indicator_gray=0x7f070090;
        public static final int tab_indicator_red=0x7f070091;
        public static final int tabs_pattern=0x7f070092;
        public static final int test=0x7f070093;
        public static final int test_history=0x7f070094;
        public static final int test_icon1=0x7f070095;
        public static final int three_dots=0x7f070096;
        public static final int uncheckbtn_icon=0x7f070097;
    };
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f060000;
        public static final int default_circle_indicator_stroke_width=0x7f060001;
        public static final int default_line_indicator_gap_width=0x7f060002;
        public static final int default_line_indicator_line_width=0x7f060003;
        public static final int default_line_indicator_stroke_width=0x7f060004;
        public static final int default_title_indicator_clip_padding=0x7f060005;
        public static final int default_title_indicator_footer_indicator_height=0x7f060006;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f060007;
        public static final int default_title_indicator_footer_line_height=0x7f060008;
        public static final int default_title_indicator_footer_padding=0x7f060009;
        public static final int default_title_indicator_text_size=0x7f06000a;
        public static final int default_title_indicator_title_padding=0x7f06000b;
        public static final int default_title_indicator_top_padding=0x7f06000c;
    };
    public static final class color {
        public static final int ActionBar_bg=0x7f050000;
        public static final int Drawer_bg=0x7f050001;
        public static final int Drawer_item_nonselected=0x7f050002;
        public static final int Drawer_item_selected=0x7f050003;
        public static final int Edittext_bg=0x7f050004;
        public static final int Edittext_border_color=0x7f050005;
        public static final int Green=0x7f050006;
        public static final int Green_pressed=0x7f050007;
        public static final int Home_btn=0x7f050008;
        public static final int Home_pressed=0x7f050009;
        public static final int LinLayout_bg=0x7f05000a;
        public static final int LinLayout_border=0x7f05000b;
        public static final int Login_btn_bg=0x7f05000c;
        public static final int Login_btn_bg_pressed=0x7f05000d;
        public static final int SCreen_bg=0x7f05000e;
        public static final int Tab_divider=0x7f05000f;
        public static final int Tab_text=0x7f050010;
        public static final int Tab_underline=0x7f050011;
        public static final int Yellow=0x7f050012;
        public static final int Yellow_pressed=0x7f050013;
        public static final int background_tab_focused=0x7f050014;
        public static final int background_tab_pressed=0x7f050015;
        public static final int black=0x7f050016;
        public static final int blackTransperant=0x7f050017;
        public static final int blue=0x7f050018;
        public static final int blue_pressed=0x7f050019;
        public static final int darkGray=0x7f05001a;
        public static final int default_circle_indicator_fill_color=0x7f05001b;
        public static final int default_circle_indicator_page_color=0x7f05001c;
        public static final int default_circle_indicator_stroke_color=0x7f05001d;
        public static final int default_line_indicator_selected_color=0x7f05001e;
        public static final int default_line_indicator_unselected_color=0x7f05001f;
        public static final int default_title_indicator_footer_color=0x7f050020;
        public static final int default_title_indicator_selected_color=0x7f050021;
        public static final int default_title_indicator_text_color=0x7f050022;
        public static final int default_underline_indicator_selected_color=0x7f050023;
        public static final int graph_totalMarks=0x7f050024;
        public static final int graph_yourMarks=0x7f050025;
        public static final int grey=0x7f050026;
        public static final int home_menu_bg=0x7f050027;
        public static final int lightGray=0x7f050028;
        public static final int red=0x7f050029;
        public static final int red_pressed=0x7f05002a;
        public static final int text_gray=0x7f05002b;
        public static final int view_availableCourse=0x7f05002c;
        public static final int view_subscribeCourse=0x7f05002d;
        public static final int vpi__background_holo_dark=0x7f05002e;
        public static final int vpi__background_holo_light=0x7f05002f;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f050030;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f050031;
        public static final int vpi__bright_foreground_holo_dark=0x7f050032;
        public static final int vpi__bright_foreground_holo_light=0x7f050033;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f050034;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f050035;
        public static final int white=0x7f050036;
    };
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f040000;
        public static final int default_circle_indicator_snap=0x7f040001;
        public static final int default_line_indicator_centered=0x7f040002;
        public static final int default_title_indicator_selected_bold=0x7f040003;
        public static final int default_underline_indicator_fades=0x7f040004;
    };
    public static final class attr {
        public static final int centered=0x7f030000;
        public static final int clipPadding=0x7f030001;
        public static final int fadeDelay=0x7f030002;
        public static final int fadeLength=0x7f030003;
        public static final int fades=0x7f030004;
        public static final int fillColor=0x7f030005;
        public static final int footerColor=0x7f030006;
        public static final int footerIndicatorHeight=0x7f030007;
        public static final int footerIndicatorStyle=0x7f030008;
        public static final int footerIndicatorUnderlinePadding=0x7f030009;
        public static final int footerLineHeight=0x7f03000a;
        public static final int footerPadding=0x7f03000b;
        public static final int gapWidth=0x7f03000c;
        public static final int linePosition=0x7f03000d;
        public static final int lineWidth=0x7f03000e;
        public static final int pageColor=0x7f03000f;
        public static final int pstsDividerColor=0x7f030010;
        public static final int pstsDividerPadding=0x7f030011;
        public static final int pstsIndicatorColor=0x7f030012;
        public static final int pstsIndicatorHeight=0x7f030013;
        public static final int pstsRTL=0x7f030014;
        public static final int pstsScrollOffset=0x7f030015;
        public static final int pstsShouldExpand=0x7f030016;
        public static final int pstsTabBackground=0x7f030017;
        public static final int pstsTabPaddingLeftRight=0x7f030018;
        public static final int pstsTextAllCaps=0x7f030019;
        public static final int pstsUnderlineColor=0x7f03001a;
        public static final int pstsUnderlineHeight=0x7f03001b;
        public static final int pstsYekanFont=0x7f03001c;
        public static final int radius=0x7f03001d;
        public static final int selectedBold=0x7f03001e;
        public static final int selectedColor=0x7f03001f;
        public static final int snap=0x7f030020;
        public static final int strokeColor=0x7f030021;
        public static final int strokeWidth=0x7f030022;
        public static final int titlePadding=0x7f030023;
        public static final int topPadding=0x7f030024;
        public static final int unselectedColor=0x7f030025;
        public static final int vpiCirclePageIndicatorStyle=0x7f030026;
        public static final int vpiIconPageIndicatorStyle=0x7f030027;
        public static final int vpiLinePageIndicatorStyle=0x7f030028;
        public static final int vpiTabPageIndicatorStyle=0x7f030029;
        public static final int vpiTitlePageIndicatorStyle=0x7f03002a;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f03002b;
    };
    public static final class array {
        public static final int category=0x7f020000;
        public static final int difficulty_level=0x7f020001;
        public static final int nav_drawer_icons=0x7f020002;
        public static final int nav_drawer_items=0x7f020003;
    };
    public static final class anim {
        public static final int anim_home_slide_down=0x7f010000;
        public static final int anim_in=0x7f010001;
        public static final int anim_out=0x7f010002;
        public static final int anim_slide_down=0x7f010003;
        public static final int anim_slide_up=0x7f010004;
    };
}
