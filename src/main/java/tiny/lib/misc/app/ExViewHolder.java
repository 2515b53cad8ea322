package tiny.lib.misc.app;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tiny.lib.log.Log;
import tiny.lib.misc.annotation.ViewInject;
import tiny.lib.misc.context.ContextHolder;
import tiny.lib.misc.payload.ResourceUtils;

/**
 * The wrapper for {@code View}, helps you
 * to keep reference to inner {@code View}s
 * injected into annotated fields.
 */
public class ExViewHolder extends ContextHolder {
    public final View view;
    private final Context context;

    public ExViewHolder(View view) {
        super(view.getContext());
        this.context = view.getContext();
        this.view = view;
        // getHolder reads the holder back from this tag. Any earlier tag on the view is replaced.
        this.view.setTag(this);

        Class clazz = this.getClass();
        List<Field> fields = new ArrayList<Field>();
        // Collects fields from the concrete class up to, but not including, ExViewHolder, so
        // ExViewHolder's own fields are never injected.
        while (clazz != ExViewHolder.class) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }

        for (Field field : fields) {
            ViewInject ano = (ViewInject) field.getAnnotation(ViewInject.class);
            if (ano != null) {
                int resId = ano.id();
                resId = ResourceUtils.resolveId(this.view.getContext(), resId);
                // Null when the id is not found. The null is stored without error.
                View viewInsideHolder = this.view.findViewById(resId);
                try {
                    field.setAccessible(true);
                    field.set(this, viewInsideHolder);
                } catch (Exception e) {
                    Log.error("ExViewHolder.initFields()", e);
                }
            }
        }
    }


    public final <T extends View> T findView(int resId) {
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        return (T) this.view.findViewById(resId);
    }

    /**
     * Requires the holder to be set in tag.
     *
     * @param container view
     * @param <T>       type of holder
     * @return holder, throws {@code NullPointerException} if tag is not set
     */
    public static <T extends ExViewHolder> T getHolder(View container) {
        Object h = container.getTag();
        if (h == null) {
            throw new NullPointerException("View does not have holder in tag");
        }
        // The cast is unchecked, so a tag of another type fails at the caller's assignment.
        return (T) h;
    }
}
