/*
 * A usage holds an embargo expiration date and a specification, tied to one concept's metadata.
 */
package vars.knowledgebase;

import java.util.Date;

public interface Usage {

	ConceptMetadata getConceptMetadata();

	Date getEmbargoExpirationDate();

	void setEmbargoExpirationDate(Date embargoExpirationDTG);

	String getSpecification();

	void setSpecification(String specification);
}
