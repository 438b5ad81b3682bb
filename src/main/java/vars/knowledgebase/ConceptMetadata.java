/*
 * Links a concept's metadata to its single usage, readable and replaceable.
 */
package vars.knowledgebase;

public interface ConceptMetadata {

	Usage getUsage();

	void setUsage(Usage usage);
}
