/*
 * Maps a concept's metadata onto the ConceptDelegate table and drives its one usage: persisting or
 * removing this entity persists or removes the usage too, while the usage side holds the join
 * column (mappedBy). Listeners run in the order listed, so TransactionLogger logs the delete with
 * its key before KeyNullifier clears the id. Both sides of the link must be set before persisting,
 * which setUsage does.
 */
package vars.knowledgebase.jpa;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Version;

import vars.jpa.JPAEntity;
import vars.jpa.KeyNullifier;
import vars.jpa.TransactionLogger;
import vars.knowledgebase.ConceptMetadata;
import vars.knowledgebase.Usage;

@Entity(name = "ConceptMetadata")
@Table(name = "ConceptDelegate")
@EntityListeners({TransactionLogger.class, KeyNullifier.class})
public class ConceptMetadataImpl implements Serializable, ConceptMetadata, JPAEntity {

	// Each new id is taken from the UniqueID row whose TableName is ConceptDelegate;
	// allocationSize 1 means that NextID counter is read and advanced once per insert. Once
	// written, the id column is never updated.
	@Column(name = "id", updatable = false, nullable = false)
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "ConceptDelegate_Gen")
	@TableGenerator(name = "ConceptDelegate_Gen", table = "UniqueID", pkColumnName = "TableName", valueColumnName = "NextID", pkColumnValue = "ConceptDelegate", allocationSize = 1)
	Long id;

	@OneToOne(mappedBy = "conceptMetadata", cascade = {CascadeType.PERSIST, CascadeType.REMOVE}, targetEntity = UsageImpl.class)
	Usage usage;

	// The timestamp is the version for optimistic locking: it is checked and replaced on every
	// update.
	@Column(name = "LAST_UPDATED_TIME")
	@Version
	private Timestamp updatedTime;

	public Object getPrimaryKey() {
		return id;
	}

	public Usage getUsage() {
		return usage;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Keeps both sides of the one-to-one in step: a replaced usage loses its metadata.
	public void setUsage(Usage usage) {
		// The casts require a UsageImpl; any other Usage type raises ClassCastException.
		if (this.usage != null) {
			((UsageImpl) this.usage).setConceptMetadata(null);
		}
		this.usage = usage;
		if (usage != null) {
			((UsageImpl) usage).setConceptMetadata(this);
		}
	}
}
