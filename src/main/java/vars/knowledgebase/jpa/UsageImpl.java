/*
 * Maps one usage record of a knowledge-base concept to the Usage table with JPA and also carries
 * the EclipsePersistence entity interfaces that the library calls at runtime. Public getters and
 * setters route through the _persistence_get_/_persistence_set_ accessors. Each accessor first
 * checks the current fetch group so that attributes which are not yet loaded are fetched. Each
 * setter then reports the old and new value to any attached PropertyChangeListener before storing
 * the new value. Session, cache key, fetch group and REST link state live in transient fields that
 * the library sets and reads.
 */
package vars.knowledgebase.jpa;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

import vars.jpa.JPAEntity;
import vars.jpa.KeyNullifier;
import vars.jpa.TransactionLogger;
import vars.knowledgebase.ConceptMetadata;
import vars.knowledgebase.Usage;

/**
 * Rows use table Usage. TransactionLogger and KeyNullifier receive the entity lifecycle callbacks.
 * The named queries take :id, :embargoExpirationDate and :specification as exact-match parameters.
 */
@Entity(name = "Usage")
@Table(name = "Usage")
@EntityListeners({TransactionLogger.class, KeyNullifier.class})
@NamedQueries({@NamedQuery(name = "Usage.findById", query = "SELECT v FROM Usage v WHERE v.id = :id")
, @NamedQuery(name = "Usage.findByEmbargoExpirationDate", query = "SELECT u FROM Usage u WHERE u.embargoExpirationDate = :embargoExpirationDate")
, @NamedQuery(name = "Usage.findBySpecification", query = "SELECT u FROM Usage u WHERE u.specification = :specification")
})
public class UsageImpl implements Serializable, Usage, JPAEntity, Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker,PersistenceWeavedChangeTracking, PersistenceWeavedRest {

	static final long serialVersionUID = -833976295294799899L;

	// This is a required one-to-one link to concept metadata through ConceptDelegateID_FK. Only
	// MERGE and REFRESH cascade, so persisting or removing a usage leaves the metadata row
	// untouched.
	@OneToOne(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, optional = false, targetEntity = ConceptMetadataImpl.class)
	@JoinColumn(name = "ConceptDelegateID_FK")
	ConceptMetadata conceptMetadata;

	@Column(name = "EmbargoExpirationDate")
	@Temporal(TemporalType.TIMESTAMP)
	Date embargoExpirationDate;

	// Ids come from the UniqueID table, from the row whose TableName is Usage, by reading and
	// advancing its NextID column. With allocationSize 1 that row is touched for every insert.
	// Once written, the id column is never updated.
	@Column(name = "id", updatable = false, nullable = false)
	@Id 
	@GeneratedValue(strategy = GenerationType.TABLE,generator = "Usage_Gen")
	@TableGenerator(name = "Usage_Gen", table = "UniqueID", pkColumnName = "TableName", valueColumnName = "NextID", pkColumnValue = "Usage", allocationSize = 1)
	Long id;

	// Specification text is mapped to a column of at most 1000 characters.
	@Column(name = "Specification", length = 1000)
	String specification;

	// This timestamp is the optimistic-lock version that JPA checks and bumps on update. It is
	// reachable only through the _persistence_ accessors, not the public API.
	@Column(name = "LAST_UPDATED_TIME")
	@Version
	private java.sql.Timestamp updatedTime;

	// JPA needs this public no-argument constructor to build instances when loading rows.
	public UsageImpl() {
	}

	// Equality uses only the embargo date and the specification, so id, concept metadata and
	// version are ignored. Two distinct rows with the same text and date therefore compare equal.
	// Reads go through the fetch-checking getters and may load unfetched attributes. The exact
	// class match makes a subclass instance unequal.
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final UsageImpl other = (UsageImpl) obj;
		// The reference test covers the case where both dates are null. Otherwise a null on this
		// side fails, and a non-null date decides with equals.
		if (this._persistence_get_embargoExpirationDate() != other._persistence_get_embargoExpirationDate() && (this._persistence_get_embargoExpirationDate() == null || !this._persistence_get_embargoExpirationDate().equals(other._persistence_get_embargoExpirationDate()))) {
			return false;
		}
		if ((this._persistence_get_specification() == null) ? (other._persistence_get_specification() != null) : !this._persistence_get_specification().equals(other._persistence_get_specification())) {
			return false;
		}
		return true;
	}

	public ConceptMetadata getConceptMetadata() {
		return _persistence_get_conceptMetadata();
	}

	public java.util.Date getEmbargoExpirationDate() {
		return _persistence_get_embargoExpirationDate();
	}

	public Long getId() {
		return _persistence_get_id();
	}

	public String getSpecification() {
		return _persistence_get_specification();
	}

	// The JPAEntity key is the mapped id, which stays null until the generator assigns one on
	// persist.
	public Object getPrimaryKey() {
		return getId();
	}

	@Override
	public int hashCode() {
		// The hash mixes the same two fields as equals to keep the equals/hashCode contract. With
		// both fields null it is 17 * (17 * 7 + 0) + 0 = 2023.
		int hash = 7;
		hash = 17 * hash + ((this._persistence_get_embargoExpirationDate() != null) ? this._persistence_get_embargoExpirationDate().hashCode() : 0);
		hash = 17 * hash + ((this._persistence_get_specification() != null) ? this._persistence_get_specification().hashCode() : 0);
		return hash;
	}

	// This setter is package-private, so only code in this package can relink the metadata, and
	// the change still fires a property event.
	void setConceptMetadata(ConceptMetadata conceptMetadata) {
		_persistence_set_conceptMetadata(conceptMetadata);
	}

	public void setEmbargoExpirationDate(java.util.Date embargoExpirationDTG) {
		_persistence_set_embargoExpirationDate(embargoExpirationDTG);
	}

	public void setId(Long id) {
		_persistence_set_id(id);
	}

	public void setSpecification(String specification) {
		_persistence_set_specification(specification);
	}
	
     // Called after a shallow clone, this clears the listener, fetch group, session and
     // primary-key object copied from the source. Without it, the copy's setters would report
     // changes to the original's listener.
     public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }
	
   // The copy comes from Object.clone through Cloneable, and the fields are shared. Any Throwable
   // is passed on unchecked through rethrow.
   public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }
	
   // This returns the library's cached primary-key object, which is separate from the mapped id
   // field read by getId.
   public Object _persistence_getId() {
        return this._persistence_primaryKey;
    }
	
    public void _persistence_setId(Object id) {
        this._persistence_primaryKey = id;
    }
	
      public org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }
	
    public void _persistence_setCacheKey(org.eclipse.persistence.internal.identitymaps.CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }
	
      // This factory builds a blank instance, and the parent argument is not used by the
      // constructor.
      public Object _persistence_new(PersistenceObject parent) {
        return new UsageImpl(parent);
    }
	
    public UsageImpl(PersistenceObject persistenceBean) {
    }
    
    // These reads skip the fetch checks and change events, and names are compared by reference. A
    // name equal in text but not the same String instance as the literal gets null, as does an
    // unknown name.
    public Object _persistence_get(String attribute) {
		if (attribute == "updatedTime") {
			return updatedTime;
		}
		if (attribute == "embargoExpirationDate") {
			return embargoExpirationDate;
		}
		if (attribute == "specification") {
			return specification;
		}
		if (attribute == "id") {
			return id;
		}
		if (attribute == "conceptMetadata") {
			return conceptMetadata;
		}
		return null;
	}
	
    // Unknown names are ignored. A value of the wrong type throws ClassCastException at the cast,
    // and no change event is fired.
    public void _persistence_set(String attribute,  Object value) {
		if (attribute == "updatedTime") {
			this.updatedTime = (java.sql.Timestamp) value;
			return;
		}
		if (attribute == "embargoExpirationDate") {
			this.embargoExpirationDate = (java.util.Date) value;
			return;
		}
		if (attribute == "specification") {
			this.specification = (java.lang.String) value;
			return;
		}
		if (attribute == "id") {
			this.id = (java.lang.Long) value;
			return;
		}
		if (attribute == "conceptMetadata") {
			this.conceptMetadata = (vars.knowledgebase.ConceptMetadata) value;
			return;
		}
	}
	
	public java.sql.Timestamp _persistence_get_updatedTime() {
		_persistence_checkFetched("updatedTime");
		return this.updatedTime;
	}
	 
	// The fetch check comes before the event, and the event comes before assignment. This lets the
	// listener receive the still-current old value together with the new one.
	public void _persistence_set_updatedTime(java.sql.Timestamp updatedTime) {
		_persistence_checkFetchedForSet("updatedTime");
		_persistence_propertyChange("updatedTime", this.updatedTime, updatedTime);
		this.updatedTime = updatedTime;
	}
	public java.util.Date _persistence_get_embargoExpirationDate() {
		_persistence_checkFetched("embargoExpirationDate");
		return this.embargoExpirationDate;
	}
	 
	public void _persistence_set_embargoExpirationDate(java.util.Date embargoExpirationDate) {
		_persistence_checkFetchedForSet("embargoExpirationDate");
		_persistence_propertyChange("embargoExpirationDate", this.embargoExpirationDate, embargoExpirationDate);
		this.embargoExpirationDate = embargoExpirationDate;
	}
	public java.lang.String _persistence_get_specification() {
		_persistence_checkFetched("specification");
		return this.specification;
	}
	 
	public void _persistence_set_specification(java.lang.String specification) {
		_persistence_checkFetchedForSet("specification");
		_persistence_propertyChange("specification", this.specification, specification);
		this.specification = specification;
	}
	public java.lang.Long _persistence_get_id() {
		_persistence_checkFetched("id");
		return this.id;
	}
	 
	public void _persistence_set_id(java.lang.Long id) {
		_persistence_checkFetchedForSet("id");
		_persistence_propertyChange("id", this.id, id);
		this.id = id;
	}
	public vars.knowledgebase.ConceptMetadata _persistence_get_conceptMetadata() {
		_persistence_checkFetched("conceptMetadata");
		return this.conceptMetadata;
	}
	 
	public void _persistence_set_conceptMetadata(vars.knowledgebase.ConceptMetadata conceptMetadata) {
		_persistence_checkFetchedForSet("conceptMetadata");
		_persistence_propertyChange("conceptMetadata", this.conceptMetadata, conceptMetadata);
		this.conceptMetadata = conceptMetadata;
	}
	
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }
	
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }
	
	// Events fire only while a listener is attached and the values differ by reference, so a new
	// Date equal to the old one still produces an event.
	public void _persistence_propertyChange(java.lang.String name,java.lang.Object oldValue,java.lang.Object newValue) {
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
        }
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }
	
	 
    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }
	
    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }
	
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
        _persistence_shouldRefreshFetchGroup = shouldRefresh;
    }

    public void _persistence_resetFetchGroup() {
    }

    // A null fetch group means the whole entity is loaded. Otherwise the attribute counts as
    // fetched only if the group contains it.
    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    // An unloaded attribute is handed to EntityManagerImpl to load before the getter returns the
    // field.
    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }
  
    // This works like checkFetched but uses the set variant, so a setter on an unloaded attribute
    // is handled before it writes.
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }
	
    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }
	
   public void _persistence_setRelationships(List relationships) {
        _persistence_relationshipInfo = relationships;
    }
	
   // These Link and ItemLinks values hold the REST metadata carried for this entity.
   public Link _persistence_getHref() {	
        return _persistence_href;	
    }	
	
    public void _persistence_setHref(Link href) {	
        _persistence_href = href;	
    }	
   	
    public ItemLinks _persistence_getLinks() {	
        return _persistence_links;	
    }	
   	
    public void _persistence_setLinks(ItemLinks links) {	
        _persistence_links = links;	
    }

	/**
	 * Rethrows the given throwable unchanged, without declaring checked exceptions.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// These fields are transient and are dropped by Java serialization, so a deserialized copy
	// starts with no key, cache key or listener.
	protected transient Object _persistence_primaryKey;
	protected transient CacheKey _persistence_cacheKey;
	protected transient PropertyChangeListener _persistence_listener;

	// The fetch group is kept by Java serialization but excluded from both the JPA mapping and XML
	// binding.
	@Transient
	@XmlTransient	
    protected FetchGroup _persistence_fetchGroup;
	protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient List _persistence_relationshipInfo;	
    protected transient Link _persistence_href;	
    protected transient ItemLinks _persistence_links;	
}
