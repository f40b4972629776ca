/*
 * Abstract base for ViewPager2 page transformers; subclasses supply transformPage.
 */
package pager

import androidx.viewpager2.widget.ViewPager2

abstract class AbstractPageTransformer : ViewPager2.PageTransformer
