// Stands in for EZbar's scan result callback.
package ezbar.ccx.com.ezbarlib;

public interface ParsingCompleteListener {
    void onComplete(String result, String format);
}
