/*
 * Declares a class whose only member is an empty no-argument constructor.
 */
package vars.query.results;

public class SaveResultsAsJSONFn {

	public SaveResultsAsJSONFn() {
		
	}
}
