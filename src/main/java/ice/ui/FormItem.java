/*
 * Contract for views that a binder fills with a string value, matched by key to a bean field.
 */
package ice.ui;

public interface FormItem {
	
	/**
	 * Set the value of this view
	 * @param value the new value
	 */
	public void setValue(String value);
	
	/**
	 * A key to identify this component with the field of bean
	 * @return the key that associate with the field
	 */
	public String getKey();
	
}
