/*
 * Checks the generated view binding classes against their layouts under the app theme. Each class
 * in BINDINGS is inflated by reflection through its static inflate method, and the root it returns
 * must be an instance of the type its getRoot declares. A second test inflates the homework item
 * and checks that its root is a CardView whose background is the light card colour from the
 * CardView library.
 */
package com.alsania.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alsania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Adding a binding here covers its layout; a class without a static inflate(LayoutInflater) or
     * a getRoot fails with NoSuchMethodException.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityMobileNumberOtpBinding.class, FragmentChildInfoBinding.class, FragmentDashboardBinding.class,
            FragmentExamMarksNewBinding.class, FragmentTimeTableTwoBinding.class, FragmentVoiceMessagesBinding.class,
            GridItemBinding.class, ItemAttendanceBinding.class, ItemExamMarksChildBinding.class,
            ItemFeeReceiptBinding.class, ItemFieldRbBinding.class, ItemGalleryImageBinding.class,
            ItemHomeworkBinding.class, ItemMessageDataBinding.class, ItemPartialPaymentBinding.class,
            ItemPaymentWithLatefeeBinding.class, ItemTwoWayCommentsBinding.class, ItemViewCircularBinding.class,
            ItemViewRemarkBinding.class, NotificaitonDialogBinding.class, PdfViewLayoutBinding.class,
            RotatingProgressDialogBinding.class, RowAcademicYearFeeInfoBinding.class, StudentTransportLayoutBinding.class,
    };

    private static LayoutInflater themedInflater() {
        // Wrapping the application in AppTheme lets the attributes the layouts take from the theme
        // resolve as they do in the app.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void everyBindingInflatesItsLayoutWithTheRootTypeItDeclares() throws Exception {
        LayoutInflater inflater = themedInflater();
        for (Class<?> binding : BINDINGS) {
            String name = binding.getSimpleName();
            Class<?> rootType = binding.getMethod("getRoot").getReturnType();
            // A root declared as plain View would let the isInstance check below pass for any
            // layout, so it is rejected first.
            assertNotEquals(name, View.class, rootType);
            ViewBinding inflated;
            try {
                // The receiver is null because inflate is static.
                inflated = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper, so the failure names the binding and shows the
                // inflation error itself.
                throw new AssertionError(name + " does not inflate", e.getCause());
            }
            assertTrue(name + " root is " + inflated.getRoot().getClass().getName(),
                    rootType.isInstance(inflated.getRoot()));
        }
    }

    @Test
    public void projectCardViewTakesTheLightCardBackground() {
        int light = androidx.cardview.R.color.cardview_light_background;
        View view = themedInflater().inflate(R.layout.item_homework, null, false);
        Resources res = view.getResources();
        // Checks that the id taken from the library's R class names that colour in the merged
        // resources.
        assertEquals("cardview_light_background", res.getResourceEntryName(light));
        assertTrue(view instanceof CardView);
        // Compares the card's colour with the resolved colour value, not with the resource id.
        assertEquals(res.getColor(light, null), ((CardView) view).getCardBackgroundColor().getDefaultColor());
    }
}
