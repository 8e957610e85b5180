-- Source of assets/city_state.sqlite (the bundled seed database). Rebuild with:
--   sqlite3 src/main/assets/city_state.sqlite < src/main/sql/city_state.sql
-- user_version 0 and none of the tables KisanMarketDatabase.onCreate makes: onCreate adds them on
-- the first open after the copy.
PRAGMA user_version = 0;
CREATE TABLE state_tbl(StateId INTEGER PRIMARY KEY, StateNameEn TEXT, StateNameHi TEXT, StateNameMr TEXT);
CREATE TABLE city_tbl(CityId INTEGER PRIMARY KEY, CityNameEn TEXT, CityNameHi TEXT, CityNameMr TEXT, StateId INTEGER);
CREATE TABLE category(CategoryId INTEGER PRIMARY KEY, CategoryEn TEXT, CategoryHi TEXT, CategoryMr TEXT, CreatedDate TEXT, ModifiedDate TEXT);
CREATE TABLE commodity(CommodityId INTEGER PRIMARY KEY, CommodityEn TEXT, CommodityHi TEXT, CommodityMr TEXT, CreatedDate TEXT, ModifiedDate TEXT, CategoryId INTEGER);
CREATE TABLE city(city TEXT, state TEXT);

INSERT INTO state_tbl VALUES (1, 'Maharashtra', 'महाराष्ट्र', 'महाराष्ट्र');
INSERT INTO state_tbl VALUES (2, 'Karnataka', 'कर्नाटक', 'कर्नाटक');
INSERT INTO state_tbl VALUES (3, 'Gujarat', 'गुजरात', 'गुजरात');

INSERT INTO city_tbl VALUES (1, 'Pune', 'पुणे', 'पुणे', 1);
INSERT INTO city_tbl VALUES (2, 'Solapur', 'सोलापुर', 'सोलापूर', 1);
INSERT INTO city_tbl VALUES (3, 'Nashik', 'नासिक', 'नाशिक', 1);
INSERT INTO city_tbl VALUES (4, 'Bengaluru', 'बेंगलुरु', 'बेंगळुरू', 2);
INSERT INTO city_tbl VALUES (5, 'Belagavi', 'बेलगावी', 'बेळगाव', 2);
INSERT INTO city_tbl VALUES (6, 'Ahmedabad', 'अहमदाबाद', 'अहमदाबाद', 3);
INSERT INTO city_tbl VALUES (7, 'Surat', 'सूरत', 'सुरत', 3);

INSERT INTO category VALUES (1, 'Cereals', 'अनाज', 'तृणधान्ये', '', '');
INSERT INTO category VALUES (2, 'Vegetables', 'सब्जियां', 'भाजीपाला', '', '');
INSERT INTO category VALUES (3, 'Fruits', 'फल', 'फळे', '', '');

INSERT INTO commodity VALUES (1, 'Wheat', 'गेहूं', 'गहू', '', '', 1);
INSERT INTO commodity VALUES (2, 'Rice', 'चावल', 'तांदूळ', '', '', 1);
INSERT INTO commodity VALUES (3, 'Jowar', 'ज्वार', 'ज्वारी', '', '', 1);
INSERT INTO commodity VALUES (4, 'Onion', 'प्याज', 'कांदा', '', '', 2);
INSERT INTO commodity VALUES (5, 'Tomato', 'टमाटर', 'टोमॅटो', '', '', 2);
INSERT INTO commodity VALUES (6, 'Potato', 'आलू', 'बटाटा', '', '', 2);
INSERT INTO commodity VALUES (7, 'Banana', 'केला', 'केळी', '', '', 3);
INSERT INTO commodity VALUES (8, 'Grapes', 'अंगूर', 'द्राक्षे', '', '', 3);
INSERT INTO commodity VALUES (9, 'Pomegranate', 'अनार', 'डाळिंब', '', '', 3);

INSERT INTO city VALUES ('Pune', 'Maharashtra');
INSERT INTO city VALUES ('Solapur', 'Maharashtra');
INSERT INTO city VALUES ('Bengaluru', 'Karnataka');
